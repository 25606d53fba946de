/*
 * Converts between {image_id} and UpdateUserAcsPhotoRequestJson, where image_id is required:
 * reading fails unless the key is present with a string value.
 */
package com.mitanix.component_access.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UpdateUserAcsPhotoRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserAcsPhotoRequestJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image_id")

    /**
     * Typed as non-null, but the adapter Moshi gives for String still returns null on JSON null,
     * which fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageId")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateUserAcsPhotoRequestJson)"

    override fun fromJson(reader: JsonReader): UpdateUserAcsPhotoRequestJson? {
        reader.beginObject()
        var imageId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws the unexpectedNull error; if image_id is repeated, the
                // last value wins.
                0 -> imageId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageId", "image_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after the whole object is read; an absent image_id throws missingProperty
        // instead, so the two failures stay distinct.
        return UpdateUserAcsPhotoRequestJson(imageId = imageId ?: throw missingProperty("imageId", "image_id", reader))
    }

    override fun toJson(writer: JsonWriter, value: UpdateUserAcsPhotoRequestJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_id")
        stringAdapter.toJson(writer, value.imageId)
        writer.endObject()
    }
}
