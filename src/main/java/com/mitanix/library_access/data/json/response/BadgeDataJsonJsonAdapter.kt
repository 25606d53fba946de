/*
 * Reads and writes BadgeDataJson with Moshi's streaming reader and writer, one field per JSON
 * name. Each value type's adapter is looked up once from the Moshi instance at construction and
 * then reused. fromJson takes the names in whatever order they arrive and holds each value in a
 * local. It builds the data class only after the closing brace, so a missing id is caught at the
 * end. toJson writes all sixteen names in a fixed order.
 */
package com.mitanix.library_access.data.json.response

import app.cards.BadgeSubtype
import app.cards.BadgeType
import app.cards.CardProvider
import app.cards.CardStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class BadgeDataJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BadgeDataJson>() {
    /**
     * The position of each name here is the number selectName returns for it. Inserting or moving
     * a name without renumbering the branches in fromJson would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_number", "cards", "created_at", "destination_id", "expires_at", "facility_code", "format_id", "id", "invitation_code", "name", "state", "subtype", "type", "updated_at", "user_id", "virtual_card_provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardNumber")

    /**
     * The parameterized List type makes Moshi build a list adapter that decodes each array element
     * as a CardDataJson.
     */
    private val nullableListOfCardDataJsonAdapter: JsonAdapter<List<CardDataJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CardDataJson::class.java), emptySet(), "cards")

    /**
     * The same String lookup as nullableStringAdapter, typed non-null for id; a JSON null still
     * comes back null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableCardStatusAdapter: JsonAdapter<CardStatus?> = moshi.adapter(CardStatus::class.java, emptySet(), "state")

    private val nullableBadgeSubtypeAdapter: JsonAdapter<BadgeSubtype?> = moshi.adapter(BadgeSubtype::class.java, emptySet(), "subtype")

    private val nullableBadgeTypeAdapter: JsonAdapter<BadgeType?> = moshi.adapter(BadgeType::class.java, emptySet(), "type")

    private val nullableCardProviderAdapter: JsonAdapter<CardProvider?> = moshi.adapter(CardProvider::class.java, emptySet(), "virtualCardProvider")

    override fun toString(): String = "GeneratedJsonAdapter(BadgeDataJson)"

    override fun fromJson(reader: JsonReader): BadgeDataJson? {
        reader.beginObject()
        var cardNumber: String? = null
        var cards: List<CardDataJson>? = null
        var createdAt: String? = null
        var destinationId: String? = null
        var expiresAt: String? = null
        var facilityCode: String? = null
        var formatId: String? = null
        var id: String? = null
        var invitationCode: String? = null
        var name: String? = null
        var state: CardStatus? = null
        var subtype: BadgeSubtype? = null
        var type: BadgeType? = null
        var updatedAt: String? = null
        var userId: String? = null
        var virtualCardProvider: CardProvider? = null
        // Every local starts null, so an absent key leaves its field null, and a name that appears
        // twice keeps its later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardNumber = nullableStringAdapter.fromJson(reader)
                1 -> cards = nullableListOfCardDataJsonAdapter.fromJson(reader)
                2 -> createdAt = nullableStringAdapter.fromJson(reader)
                3 -> destinationId = nullableStringAdapter.fromJson(reader)
                4 -> expiresAt = nullableStringAdapter.fromJson(reader)
                5 -> facilityCode = nullableStringAdapter.fromJson(reader)
                6 -> formatId = nullableStringAdapter.fromJson(reader)
                // An explicit "id": null fails here with Moshi's unexpected-null error, which
                // names the field.
                7 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                8 -> invitationCode = nullableStringAdapter.fromJson(reader)
                9 -> name = nullableStringAdapter.fromJson(reader)
                10 -> state = nullableCardStatusAdapter.fromJson(reader)
                11 -> subtype = nullableBadgeSubtypeAdapter.fromJson(reader)
                12 -> type = nullableBadgeTypeAdapter.fromJson(reader)
                13 -> updatedAt = nullableStringAdapter.fromJson(reader)
                14 -> userId = nullableStringAdapter.fromJson(reader)
                15 -> virtualCardProvider = nullableCardProviderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // objects and arrays included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader at the next value, such as the next badge
        // in a list.
        reader.endObject()
        // id is the only field checked. For example, {"name":"A"} throws missingProperty here,
        // while {"id":"7"} yields a badge with the other fifteen fields null.
        return BadgeDataJson(
            cardNumber = cardNumber,
            cards = cards,
            createdAt = createdAt,
            destinationId = destinationId,
            expiresAt = expiresAt,
            facilityCode = facilityCode,
            formatId = formatId,
            id = id ?: throw missingProperty("id", "id", reader),
            invitationCode = invitationCode,
            name = name,
            state = state,
            subtype = subtype,
            type = type,
            updatedAt = updatedAt,
            userId = userId,
            virtualCardProvider = virtualCardProvider
        )
    }

    override fun toJson(writer: JsonWriter, value: BadgeDataJson?) {
        if (value == null) {
            // A null badge is refused, so callers that may pass null must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether that pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value.cardNumber)
        writer.name("cards")
        nullableListOfCardDataJsonAdapter.toJson(writer, value.cards)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("destination_id")
        nullableStringAdapter.toJson(writer, value.destinationId)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, value.expiresAt)
        writer.name("facility_code")
        nullableStringAdapter.toJson(writer, value.facilityCode)
        writer.name("format_id")
        nullableStringAdapter.toJson(writer, value.formatId)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("invitation_code")
        nullableStringAdapter.toJson(writer, value.invitationCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("state")
        nullableCardStatusAdapter.toJson(writer, value.state)
        writer.name("subtype")
        nullableBadgeSubtypeAdapter.toJson(writer, value.subtype)
        writer.name("type")
        nullableBadgeTypeAdapter.toJson(writer, value.type)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("virtual_card_provider")
        nullableCardProviderAdapter.toJson(writer, value.virtualCardProvider)
        writer.endObject()
    }
}
