/*
 * Converts AvailableCards to and from the server's map form, each field under its snake_case key;
 * both directions use the same nine keys.
 */
package accessmapper

import converter.Converter
import entity.AvailableCards

/** The available cards from the server's map (snake-case keys); a missing count is 0. */
object AvailableCardsDefault : Converter<AvailableCards, Map<String, Any?>> {
    /**
     * Null fields are written as keys with null values, not left out.
     */
    override fun toJson(entity: AvailableCards): Map<String, Any?> = mapOf(
        "id" to entity.id, "name" to entity.name, "provider" to entity.provider, "count" to entity.count,
        "type" to entity.type, "subtype" to entity.subtype, "format_id" to entity.formatId,
        "company_uuid" to entity.companyUuid, "updated_at" to entity.updatedAt,
    )

    /**
     * count takes any Number and truncates it, so 3.0 gives 3 and 2.7 gives 2; a missing count
     * becomes 0, which toJson then writes back.
     */
    override fun fromJson(json: Map<String, Any?>): AvailableCards = AvailableCards(
        id = json["id"] as String?,
        name = json["name"] as String?,
        provider = json["provider"] as String?,
        count = (json["count"] as Number?)?.toInt() ?: 0,
        type = json["type"] as String?,
        subtype = json["subtype"] as String?,
        formatId = json["format_id"] as String?,
        companyUuid = json["company_uuid"] as String?,
        updatedAt = json["updated_at"] as String?,
    )
}
