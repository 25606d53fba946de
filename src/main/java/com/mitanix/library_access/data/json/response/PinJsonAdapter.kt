/*
 * Converts Pin to and from a JSON object with the optional keys length and required. Both fields
 * are nullable, so fromJson makes no presence or null checks and skips any unknown keys, and
 * toJson writes both keys in a fixed order.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [Pin].
 */
class PinJsonAdapter(moshi: Moshi) : JsonAdapter<Pin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("length", "required")

    /**
     * javaObjectType requests the boxed Integer adapter, which matches the nullable Int field.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(), "length"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(), "required"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "Pin" +
            ")"

    override fun fromJson(reader: JsonReader): Pin? {
        reader.beginObject()
        // Both locals start null, so a key absent from the input stays null in the resulting Pin.
        var length: Int? = null
        var required: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> length = intAdapter.fromJson(reader)
                1 -> required = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Pin(
            length = length,
            required = required
        )
    }

    override fun toJson(writer: JsonWriter, value: Pin?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("length")
        intAdapter.toJson(writer, value.length)
        writer.name("required")
        booleanAdapter.toJson(writer, value.required)
        writer.endObject()
    }
}
