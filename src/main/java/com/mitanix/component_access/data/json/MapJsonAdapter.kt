package com.mitanix.component_access.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The Moshi adapter of a parking JSON class, by way of its JSON value: [read] builds the class from
 * the JSON object (a map), [write] gives the object to send (null for a class that is only read).
 */
abstract class MapJsonAdapter<T : Any>(
    private val read: (Map<*, *>) -> T,
    private val write: ((T) -> Map<String, Any?>)? = null,
) : JsonAdapter<T>() {
    /**
     * A JSON null gives null without calling read. A value that is not an object makes the cast
     * throw.
     */
    override fun fromJson(reader: JsonReader): T? = (reader.readJsonValue() as Map<*, *>?)?.let(read)

    override fun toJson(writer: JsonWriter, value: T?) {
        // A null value writes JSON null. A non-null value of a class that is only read throws.
        val json = value?.let { write?.invoke(it) ?: throw UnsupportedOperationException("${it.javaClass.simpleName} is only read") }
        writer.jsonValue(json)
    }
}
