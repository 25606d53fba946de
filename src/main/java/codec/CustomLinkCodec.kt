/*
 * Converts custom links between the model and its JSON form; encoding copies all four fields, and
 * decoding checks them.
 */
package codec

import com.mitanix.baseapp.data.json.entity.CustomLinkJson
import converter.Converter
import model.CustomLink

/** CustomLink <-> CustomLinkJson. A link without id, title or URL cannot be decoded (throws). */
object CustomLinkCodec : Converter<CustomLink, CustomLinkJson> {
    override fun toJson(entity: CustomLink): CustomLinkJson =
        CustomLinkJson(id = entity.id, uuid = entity.uuid, title = entity.title, url = entity.url)

    override fun fromJson(json: CustomLinkJson): CustomLink = decode(json)

    /**
     * requireNotNull throws IllegalArgumentException with the given message, for example "custom
     * link without url"; only uuid may be null.
     */
    fun decode(json: CustomLinkJson): CustomLink = CustomLink(
        id = requireNotNull(json.id) { "custom link without id" },
        uuid = json.uuid,
        title = requireNotNull(json.title) { "custom link without title" },
        url = requireNotNull(json.url) { "custom link without url" },
    )
}
