/*
 * Turns a JSON company object into CompanyJson and back. It matches the four wire keys against the
 * options table and reads each value with an adapter for its type. The logo is handed on to the
 * ImageJson adapter that Moshi supplies.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes CompanyJson; every key is optional and unknown keys are skipped. */
class CompanyJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(CompanyJson)"

    /**
     * The position of each name here is the number selectName returns, so the branches in fromJson
     * must follow this order. Adding a key means adding its branch at the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "name", "logo")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    /**
     * One String adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val imageAdapter: JsonAdapter<ImageJson?> = moshi.adapter(ImageJson::class.java, emptySet(), "logo")

    override fun fromJson(reader: JsonReader): CompanyJson {
        var id: Long? = null
        var uuid: String? = null
        var name: String? = null
        var logo: ImageJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value. An empty object gives a CompanyJson
            // with all four fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> logo = imageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CompanyJson(id, uuid, name, logo)
    }

    override fun toJson(writer: JsonWriter, value_: CompanyJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("uuid"); stringAdapter.toJson(writer, value_.uuid)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("logo"); imageAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }
}
