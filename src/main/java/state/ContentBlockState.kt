/*
 * Converts between the server's ContentBlockJson and the ContentBlock entity field by field,
 * renaming phone_number to phoneNumber and back. A single constant, INITIAL, carries the
 * conversion.
 */
package state

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson
import converter.Converter
import entity.ContentBlock

/**
 * Converter of the content-block repositories: a server content block to the ContentBlock entity
 * and back (photos are read into images, not written back).
 */
enum class ContentBlockState : Converter<ContentBlock, ContentBlockJson> {
    /**
     * The only constant, so the enum works as a stateless converter instance.
     */
    INITIAL;

    /**
     * A missing attachment list becomes empty, and attachments are sorted by rank with unranked
     * ones last: ranks 2, null, 1 come out as 1, 2, null. Missing photos leave images null.
     */
    override fun fromJson(json: ContentBlockJson): ContentBlock = ContentBlock(
        id = json.id,
        uuid = json.uuid,
        title = json.title,
        category = json.category,
        perex = json.perex,
        body = json.body,
        phoneNumber = json.phone_number,
        website = json.website,
        email = json.email,
        facebook = json.facebook,
        dashboard = json.dashboard,
        attachments = json.attachments.orEmpty().sortedBy { it.rank ?: Int.MAX_VALUE },
        images = json.photos?.map(mapping.ImageMapper::map)
    )

    /**
     * Attachments go back in their sorted order, which may differ from the order the server sent.
     */
    override fun toJson(entity: ContentBlock): ContentBlockJson = ContentBlockJson(
        id = entity.id,
        uuid = entity.uuid,
        title = entity.title,
        category = entity.category,
        perex = entity.perex,
        body = entity.body,
        phone_number = entity.phoneNumber,
        website = entity.website,
        email = entity.email,
        facebook = entity.facebook,
        dashboard = entity.dashboard,
        photos = null,
        attachments = entity.attachments
    )
}
