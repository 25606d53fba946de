/*
 * Converts AccessCard to and from JSON objects with Moshi, giving each property to an adapter
 * fetched once when this adapter is constructed. Reading walks the object's names and matches each
 * against a fixed option list by index. It collects the values in local variables and then builds
 * the card. Writing emits all five properties in the same order as that list. Only isCardActive is
 * required; every other property may be absent or null.
 */
package com.mitanix.library_access.domain.entity

import app.cards.CardStatus
import org.joda.time.DateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessCard>() {

    /**
     * The position of each name here is the branch number in the when of fromJson, so any
     * reordering or insertion must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "virtualCardNumber",
        "isCardActive",
        "cardState",
        "userId",
        "createdAt"
    )

    // Pre-fetch adapters for each field
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "virtualCardNumber")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCardActive")
    private val cardStateAdapter: JsonAdapter<CardStatus?> = moshi.adapter(app.cards.CardStatus::class.java, emptySet(), "cardState")
    /**
     * javaObjectType requests the boxed Long, so userId can be read and written as null;
     * Long::class.java alone names the primitive type.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")
    private val dateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): AccessCard {
        var virtualCardNumber: String? = null
        // Kept nullable so a key that never appears can be told apart from an explicit false.
        var isCardActive: Boolean? = null
        var cardState: app.cards.CardStatus? = null
        var userId: Long? = null
        var createdAt: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for an unknown name. A repeated
            // name overwrites the earlier value. For example, {"isCardActive":true,"extra":1}
            // yields AccessCard(null, true, null, null, null), and extra is skipped.
            when (reader.selectName(options)) {
                0 -> virtualCardNumber = stringAdapter.fromJson(reader)
                1 -> isCardActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCardActive", "isCardActive", reader)
                2 -> cardState = cardStateAdapter.fromJson(reader)
                3 -> userId = longAdapter.fromJson(reader)
                4 -> createdAt = dateTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName() // Skip unknown names
                    reader.skipValue() // Skip the value
                }
            }
        }
        reader.endObject()

        // A key that never appeared raises missingProperty here, whereas an explicit JSON null was
        // already rejected with unexpectedNull inside the loop.
        return AccessCard(
            virtualCardNumber = virtualCardNumber,
            isCardActive = isCardActive
                ?: throw Util.missingProperty("isCardActive", "isCardActive", reader),
            cardState = cardState,
            userId = userId,
            createdAt = createdAt
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their adapters; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("virtualCardNumber")
        stringAdapter.toJson(writer, value.virtualCardNumber)
        writer.name("isCardActive")
        booleanAdapter.toJson(writer, value.isCardActive)
        writer.name("cardState")
        cardStateAdapter.toJson(writer, value.cardState)
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("createdAt")
        dateTimeAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 32 is the exact length of GeneratedJsonAdapter(AccessCard): 21 + 10 + 1
        // characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("AccessCard").append(')')
        }
    }
}
