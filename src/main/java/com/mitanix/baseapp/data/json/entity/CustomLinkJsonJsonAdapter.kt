/*
 * Reads and writes CustomLinkJson, mapping the wire keys target_type and target_id to targetType
 * and targetId; the other four keys keep their names. fromJson walks the object key by key,
 * dispatches on the options index and builds the data class once the object ends. toJson writes
 * the six keys back in the same fixed order.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomLinkJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CustomLinkJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(CustomLinkJson)"

    /**
     * Indices 0 to 5 here are the branch numbers in fromJson. Reordering this list without the
     * branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "title", "url", "target_type", "target_id")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    /**
     * One String adapter is shared by all five string fields; only id goes through the Long
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")

    /** Every key is optional and may be null; unknown keys are skipped. */
    override fun fromJson(reader: JsonReader): CustomLinkJson {
        var id: Long? = null
        var uuid: String? = null
        var title: String? = null
        var url: String? = null
        var targetType: String? = null
        var targetId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value. A JSON null and an absent key both
            // leave the field null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                4 -> targetType = stringAdapter.fromJson(reader)
                5 -> targetId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CustomLinkJson(id, uuid, title, url, targetType, targetId)
    }

    override fun toJson(writer: JsonWriter, value_: CustomLinkJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("uuid"); stringAdapter.toJson(writer, value_.uuid)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("url"); stringAdapter.toJson(writer, value_.url)
        writer.name("target_type"); stringAdapter.toJson(writer, value_.targetType)
        writer.name("target_id"); stringAdapter.toJson(writer, value_.targetId)
        writer.endObject()
    }
}
