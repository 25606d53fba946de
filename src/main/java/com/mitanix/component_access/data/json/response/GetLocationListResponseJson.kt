/*
 * Defines the location list response and the adapter Moshi finds for it by class name, which reads
 * the locations array through a list adapter for LocationJson.
 */
package com.mitanix.component_access.data.json.response

import com.mitanix.baseapp.data.json.entity.LocationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** The parking locations: {locations: [location with its children]}. */
@JsonClass(generateAdapter = true)
data class GetLocationListResponseJson(val locations: List<LocationJson>?)

class GetLocationListResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetLocationListResponseJson>() {
    private val listAdapter: JsonAdapter<List<LocationJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java))

    override fun fromJson(reader: JsonReader): GetLocationListResponseJson {
        var locations: List<LocationJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names are compared as plain strings, so every key other than locations is skipped,
            // and a repeated locations key keeps the last list.
            if (reader.nextName() == "locations") locations = listAdapter.fromJson(reader) else reader.skipValue()
        }
        reader.endObject()
        return GetLocationListResponseJson(locations)
    }

    override fun toJson(writer: JsonWriter, value: GetLocationListResponseJson?) {
        // The locations name is written even when the value or its list is null; the list adapter
        // then receives null.
        writer.beginObject().name("locations")
        listAdapter.toJson(writer, value?.locations)
        writer.endObject()
    }
}
