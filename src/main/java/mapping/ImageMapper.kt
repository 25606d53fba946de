package mapping

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.mitanix.baseapp.domain.entity.Image

/** Maps an image as the back end sends it onto the image the app shows (the same fields). */
object ImageMapper {
    fun map(json: ImageJson): Image = Image(
        title = json.title,
        url = json.url,
        uri = json.uri,
        uuid = json.uuid,
        imageId = json.imageId,
        thumbnailPattern = json.thumbnailPattern,
        width = json.width,
        height = json.height,
        blurHash = json.blurHash,
    )
}
