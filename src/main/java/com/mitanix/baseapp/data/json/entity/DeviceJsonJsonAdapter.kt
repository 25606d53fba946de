/*
 * Reads and writes the one-key object {"token": ...} as DeviceJson, and fails when the token is
 * absent or null because the Kotlin property cannot hold null.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(DeviceJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    /** "token" is required and may not be null; unknown keys are skipped. */
    override fun fromJson(reader: JsonReader): DeviceJson {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws at once, naming token and the reader's path; a missing
                // key is only caught after the loop.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, leaves token null and ends here with a
        // missing-property error.
        return DeviceJson(token = token ?: throw Util.missingProperty("token", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DeviceJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        // The token is never null here, so the body always carries a string value.
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
