/*
 * Converts the three kinds of forum JSON into ForumItem. Each function fixes the item type and
 * copies id, title and description, and a shared helper copies the image list field by field into
 * the domain Image.
 */
package app.forum.mapper

import app.forum.model.ForumItem
import app.forum.model.ForumItemType
import com.mitanix.baseapp.data.json.entity.ImageJson
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.entity.PostJson
import com.mitanix.component_forum.data.json.entity.SpecialOfferJson

/** Forum JSON -> the ForumItem that the item screens show. */
object ForumItemMapper {
    /**
     * Comparing with true turns a missing (null) ended flag into false.
     */
    fun fromMarket(json: MarketJson): ForumItem =
        ForumItem(json.id, ForumItemType.MARKET, json.title, json.description, images(json.images), ended = json.ended == true)

    fun fromPost(json: PostJson): ForumItem =
        ForumItem(json.id, ForumItemType.POST, json.title, json.description, images(json.images))

    /**
     * Likewise a null redeemed flag becomes false.
     */
    fun fromSpecialOffer(json: SpecialOfferJson): ForumItem =
        ForumItem(json.id, ForumItemType.SPECIAL_OFFER, json.title, json.description, images(json.images), redeemed = json.redeemed == true)

    /**
     * A null image list yields an empty list, never null.
     */
    private fun images(json: List<ImageJson>?): List<Image> = json.orEmpty().map {
        Image(title = it.title, url = it.url, uri = it.uri, uuid = it.uuid, imageId = it.imageId,
            thumbnailPattern = it.thumbnailPattern, width = it.width, height = it.height, blurHash = it.blurHash)
    }
}
