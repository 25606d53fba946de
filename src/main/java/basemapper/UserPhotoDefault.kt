package basemapper

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.mitanix.baseapp.domain.entity.Image
import converter.Converter

/** The access photo as the app shows it: the image fields as the server sends them. */
object UserPhotoDefault : Converter<Image, ImageJson> {
    /**
     * Copies the nine fields one to one, by position; toJson and fromJson must keep the same
     * order.
     */
    override fun toJson(entity: Image): ImageJson = ImageJson(
        entity.title, entity.url, entity.uri, entity.uuid, entity.imageId, entity.thumbnailPattern,
        entity.width, entity.height, entity.blurHash,
    )

    override fun fromJson(json: ImageJson): Image = Image(
        json.title, json.url, json.uri, json.uuid, json.imageId, json.thumbnailPattern,
        json.width, json.height, json.blurHash,
    )
}
