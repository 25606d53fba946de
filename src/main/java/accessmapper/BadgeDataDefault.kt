package accessmapper

import com.mitanix.library_access.data.json.response.BadgeDataJson
import converter.Converter

/** Badges are kept as the server sends them: the entity is the JSON model itself. */
object BadgeDataDefault : Converter<BadgeDataJson, BadgeDataJson> {
    /**
     * Identity both ways: the same object is returned, not a copy.
     */
    override fun toJson(entity: BadgeDataJson): BadgeDataJson = entity

    override fun fromJson(json: BadgeDataJson): BadgeDataJson = json
}
