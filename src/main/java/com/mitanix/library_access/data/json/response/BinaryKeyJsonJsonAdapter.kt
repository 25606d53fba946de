/*
 * Reads and writes BinaryKeyJson with Moshi's streaming reader and writer. The single "binary_key"
 * name is matched as index 0, and every other name is skipped together with its value. If the key
 * is absent or null, the result is a BinaryKeyJson whose binaryKey is null.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BinaryKeyJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BinaryKeyJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("binary_key")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "binaryKey")

    override fun toString(): String = "GeneratedJsonAdapter(BinaryKeyJson)"

    override fun fromJson(reader: JsonReader): BinaryKeyJson? {
        reader.beginObject()
        var binaryKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> binaryKey = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader moves past this object.
        reader.endObject()
        return BinaryKeyJson(binaryKey = binaryKey)
    }

    override fun toJson(writer: JsonWriter, value: BinaryKeyJson?) {
        // The object itself must be non-null; the binaryKey inside it may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("binary_key")
        nullableStringAdapter.toJson(writer, value.binaryKey)
        writer.endObject()
    }
}
