/*
 * Writes the release window as an object with released_from and released_to strings, and can read
 * one back from a parsed map.
 */
package com.mitanix.component_access.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** What Moshi's code generator writes for [ReleaseParkingReservationRequestJson] (sent only). */
class ReleaseParkingReservationRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseParkingReservationRequestJson>() {
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    /**
     * Reads the whole object as a map and casts both keys to String, so a missing or non-string
     * key fails with an exception.
     */
    override fun fromJson(reader: JsonReader): ReleaseParkingReservationRequestJson? =
        (reader.readJsonValue() as Map<*, *>).let { ReleaseParkingReservationRequestJson(it["released_from"] as String, it["released_to"] as String) }

    override fun toJson(writer: JsonWriter, value: ReleaseParkingReservationRequestJson?) {
        // Throws IllegalArgumentException for null.
        requireNotNull(value)
        writer.beginObject()
        writer.name("released_from")
        stringAdapter.toJson(writer, value.releasedFrom)
        writer.name("released_to")
        stringAdapter.toJson(writer, value.releasedTo)
        writer.endObject()
    }
}
