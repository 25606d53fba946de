/*
 * Converts image objects between JSON and ImageJson, using the camelCase keys as they stand
 * (imageId, thumbnailPattern, blurHash, pixabayId), unlike the snake_case adapters for users and
 * links. Three adapters, for String, Long and Int, are shared among the ten fields by value type.
 * fromJson collects values key by key and builds the object only after endObject, so a failure
 * part way gives no partial ImageJson.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ImageJson. Every field is optional: a missing key and a JSON null both give
 * null. Written objects name all ten keys, null ones as JSON null.
 */
class ImageJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ImageJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ImageJson)"

  /**
   * Each name's position is the number its branch in fromJson matches: 0 is title and 9 is
   * pixabayId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "uri", "uuid",
      "imageId", "thumbnailPattern", "width", "height", "blurHash", "pixabayId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * imageId and pixabayId share this boxed Long adapter.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "imageId")

  /**
   * A boxed Int lets width and height be null. A fractional width such as 1.5, or one beyond the
   * Int range, fails the read.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  override fun fromJson(reader: JsonReader): ImageJson {
    var title: String? = null
    var url: String? = null
    var uri: String? = null
    var uuid: String? = null
    var imageId: Long? = null
    var thumbnailPattern: String? = null
    var width: Int? = null
    var height: Int? = null
    var blurHash: String? = null
    var pixabayId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys land on -1 below; a key given twice keeps its later value.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> url = stringAdapter.fromJson(reader)
        2 -> uri = stringAdapter.fromJson(reader)
        3 -> uuid = stringAdapter.fromJson(reader)
        4 -> imageId = longAdapter.fromJson(reader)
        5 -> thumbnailPattern = stringAdapter.fromJson(reader)
        6 -> width = intAdapter.fromJson(reader)
        7 -> height = intAdapter.fromJson(reader)
        8 -> blurHash = stringAdapter.fromJson(reader)
        9 -> pixabayId = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments go by position, so they must follow the constructor order of ImageJson.
    return ImageJson(title, url, uri, uuid, imageId, thumbnailPattern, width, height, blurHash,
        pixabayId)
  }

  override fun toJson(writer: JsonWriter, value_: ImageJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("imageId")
    longAdapter.toJson(writer, value_.imageId)
    writer.name("thumbnailPattern")
    stringAdapter.toJson(writer, value_.thumbnailPattern)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("blurHash")
    stringAdapter.toJson(writer, value_.blurHash)
    writer.name("pixabayId")
    longAdapter.toJson(writer, value_.pixabayId)
    // endObject closes the beginObject above; keys come out in the order written here.
    writer.endObject()
  }
}
