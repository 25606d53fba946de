/*
 * Converts PhotoUploadResponse to and from a JSON object with the keys "file_id" and "image",
 * using a boxed Long adapter and an ImageJson adapter from the given Moshi. fromJson accepts the
 * keys in any order and skips unknown ones. Only "image" must be present and non-null; "file_id"
 * stays null when it is missing or null. writeValue writes file_id first, then image.
 */
package com.mitanix.baseapp.data.json.response

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhotoUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoUploadResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_id", "image")

    /**
     * javaObjectType requests java.lang.Long rather than primitive long, so this adapter's value
     * type can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "file_id")

    private val imageAdapter: JsonAdapter<ImageJson> = moshi.adapter(ImageJson::class.java,
            emptySet(), "image")

    override fun toJson(writer: JsonWriter, value_: PhotoUploadResponse?) {
        writeValue(writer, value_)
    }

    override fun fromJson(reader: JsonReader): PhotoUploadResponse {
        // No missing-property check follows for this variable, so an absent key leaves file_id
        // null instead of failing.
        var file_id: Long? = null
        reader.beginObject()
        var image: ImageJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> file_id = nullableLongAdapter.fromJson(reader)
                1 -> {
                        // A JSON null image is rejected here, and an absent image is rejected
                        // after the loop.
                        image = imageAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("image", "image", reader)
                        
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhotoUploadResponse(
                file_id = file_id,
                image = image ?: throw Util.missingProperty("image", "image", reader)
            )
    }

    fun writeValue(writer: JsonWriter, value_: PhotoUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_id")
        nullableLongAdapter.toJson(writer, value_.file_id)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    /**
     * 41 = 21 for the prefix + 19 for "PhotoUploadResponse" + 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val s = StringBuilder(41).append("GeneratedJsonAdapter(").append("PhotoUploadResponse")
                .append(')')
                .toString()
        return s
    }
}
