/*
 * Maps SdkAccessCard to and from JSON objects with Moshi, using three adapters built once per
 * instance. fromJson collects the four properties into locals by option index and skips unknown
 * names. It then constructs the card, requiring only cardNumber. toJson writes the four properties
 * in option order, with the two dates sharing one adapter.
 */
package com.mitanix.library_access.domain.entity

import org.joda.time.DateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SdkAccessCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdkAccessCard>() {

    /**
     * Positions 0 to 3 drive the branches in fromJson, so this list and the when must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardNumber",
        "activated",
        "beginDate",
        "endDate"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardNumber")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "activated")
    // Shared by beginDate and endDate
    private val dateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "beginDate")

    override fun fromJson(reader: JsonReader): SdkAccessCard {
        var cardNumber: String? = null
        var activated: Boolean? = null
        var beginDate: DateTime? = null
        var endDate: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null cardNumber fails at once with unexpectedNull, while a missing one fails
                // after the loop with missingProperty. For example, {"cardNumber":"7"} gives
                // SdkAccessCard("7", null, null, null).
                0 -> cardNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cardNumber", "cardNumber", reader)
                1 -> activated = booleanAdapter.fromJson(reader)
                2 -> beginDate = dateTimeAdapter.fromJson(reader)
                3 -> endDate = dateTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SdkAccessCard(
            cardNumber = cardNumber ?: throw Util.missingProperty("cardNumber", "cardNumber", reader),
            activated = activated,
            beginDate = beginDate,
            endDate = endDate
        )
    }

    override fun toJson(writer: JsonWriter, value: SdkAccessCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional properties are still passed to their adapters; whether they are written
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cardNumber")
        stringAdapter.toJson(writer, value.cardNumber)
        writer.name("activated")
        booleanAdapter.toJson(writer, value.activated)
        writer.name("beginDate")
        dateTimeAdapter.toJson(writer, value.beginDate)
        writer.name("endDate")
        dateTimeAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of GeneratedJsonAdapter(SdkAccessCard): 21 + 13 + 1 characters.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("SdkAccessCard").append(')')
        }
    }
}
