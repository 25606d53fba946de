/*
 * Reads and writes GetAcsUserPhotoJson, whose only key, data, holds an image that is handed to
 * Moshi's ImageJson adapter.
 */
package com.mitanix.component_access.data.json.response

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetAcsUserPhotoJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetAcsUserPhotoJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableImageJsonAdapter: JsonAdapter<ImageJson?> = moshi.adapter(ImageJson::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(GetAcsUserPhotoJson)"

    override fun fromJson(reader: JsonReader): GetAcsUserPhotoJson? {
        reader.beginObject()
        // Stays null both when data is absent and when it is JSON null; the two cases are not told
        // apart.
        var data: ImageJson? = null
        while (reader.hasNext()) {
            // Other keys are skipped; a repeated data key keeps its last value.
            when (reader.selectName(options)) {
                0 -> data = nullableImageJsonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetAcsUserPhotoJson(data = data)
    }

    override fun toJson(writer: JsonWriter, value: GetAcsUserPhotoJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The data name is written whatever the value; the image, null or not, goes to the
        // ImageJson adapter.
        writer.name("data")
        nullableImageJsonAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
