/*
 * Reads and writes CardDataJson, one card in a badge's "cards" array, with Moshi's streaming API.
 * All three fields are optional: each starts null and is set when its name is matched, and a
 * repeated name keeps its last value. Unknown names are skipped with their values, so extra fields
 * do not break decoding.
 */
package com.mitanix.library_access.data.json.response

import app.cards.CardStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardDataJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CardDataJson>() {
    /**
     * selectName returns 0, 1 or 2 in this order, matching the branches in fromJson, so the two
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_number", "destination_id", "state")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardNumber")

    private val nullableCardStatusAdapter: JsonAdapter<CardStatus?> = moshi.adapter(CardStatus::class.java, emptySet(), "state")

    override fun toString(): String = "GeneratedJsonAdapter(CardDataJson)"

    override fun fromJson(reader: JsonReader): CardDataJson? {
        reader.beginObject()
        var cardNumber: String? = null
        var destinationId: String? = null
        var state: CardStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardNumber = nullableStringAdapter.fromJson(reader)
                1 -> destinationId = nullableStringAdapter.fromJson(reader)
                2 -> state = nullableCardStatusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no required field, so an empty object {} yields a card with all three values
        // null.
        return CardDataJson(
            cardNumber = cardNumber,
            destinationId = destinationId,
            state = state
        )
    }

    override fun toJson(writer: JsonWriter, value: CardDataJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value.cardNumber)
        writer.name("destination_id")
        nullableStringAdapter.toJson(writer, value.destinationId)
        writer.name("state")
        nullableCardStatusAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
