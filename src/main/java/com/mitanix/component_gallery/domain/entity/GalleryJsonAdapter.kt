/*
 * Converts Gallery to and from a JSON object with images and index, both required. fromJson reads
 * the keys in any order, skips others, and throws if either is null or missing, so a parsed
 * Gallery always has a list and an index. The index is not checked against the list size here.
 * toJson writes images, then index, with the list going through an adapter for List<Image> built
 * with Types.newParameterizedType.
 */
package com.mitanix.component_gallery.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.baseapp.domain.entity.Image

@Suppress("unused") // Generated adapters
class GalleryJsonAdapter(moshi: Moshi) : JsonAdapter<Gallery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("images", "index")

  private val imagesAdapter: JsonAdapter<List<Image>> = moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java), emptySet(), "images")
  private val indexAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "index")

  /**
   * Capacity 29 = 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Gallery").append(')') }

  override fun fromJson(reader: JsonReader): Gallery {
    var images: List<Image>? = null
    var index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
        1 -> index = indexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"images":[]} this throws on index, since both values are required; an empty images list
    // by itself is accepted.
    return Gallery(
        images = images ?: throw Util.missingProperty("images", "images", reader),
        index = index ?: throw Util.missingProperty("index", "index", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Gallery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    imagesAdapter.toJson(writer, value_.images)
    writer.name("index")
    indexAdapter.toJson(writer, value_.index)
    writer.endObject()
  }
}
