/*
 * Converts between a JSON object and GalleryJson: fromJson walks the keys once and hands the file
 * value to Moshi's ImageJson adapter, and toJson writes that single key back.
 */
package com.mitanix.component_about.data.json.entity

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [GalleryJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class GalleryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GalleryJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(GalleryJson)"

  private val options: JsonReader.Options = JsonReader.Options.of("file")

  /**
   * The ImageJson adapter is looked up once per adapter instance; the field name only labels
   * lookup errors.
   */
  private val nullableImageJsonAdapter: JsonAdapter<ImageJson?> =
      moshi.adapter(ImageJson::class.java, emptySet(), "file")

  override fun fromJson(reader: JsonReader): GalleryJson {
    var file: ImageJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If file appears twice, the later value wins.
        0 -> file = nullableImageJsonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GalleryJson(
        file = file
    )
  }

  override fun toJson(writer: JsonWriter, value_: GalleryJson?) {
    // A null GalleryJson cannot be written here; callers that may pass null need the nullSafe
    // wrapper that the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file")
    nullableImageJsonAdapter.toJson(writer, value_.file)
    writer.endObject()
  }
}
