/*
 * Reads and writes a GetSettingsResponseJson with one optional key, data, whose object is kept as
 * an untyped map. fromJson skips every other key and never throws for a missing data. toJson
 * writes data back through the same map adapter.
 */
package com.mitanix.component_settings.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetSettingsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetSettingsResponseJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(GetSettingsResponseJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Values of the map are read by Moshi's adapter for Any: nested objects become maps, arrays
     * become lists and numbers become Double.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")

    /** "data" may be missing or null; unknown keys are skipped. */
    override fun fromJson(reader: JsonReader): GetSettingsResponseJson {
        var data: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = mapAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"other":1} gives data null.
        return GetSettingsResponseJson(data)
    }

    override fun toJson(writer: JsonWriter, value_: GetSettingsResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null data is kept or dropped by the writer's serializeNulls setting.
        mapAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
