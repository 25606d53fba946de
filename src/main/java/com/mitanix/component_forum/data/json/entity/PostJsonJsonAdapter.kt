/*
 * Converts PostJson to and from a JSON object with the keys id, title, description, images and
 * created_at, the last one feeding createdAt. fromJson stores each value in a local as its key
 * arrives, in any order, and builds the post after endObject. Only id must be present and
 * non-null. One String adapter serves title, description and createdAt, and toJson writes all five
 * keys in a fixed order.
 */
package com.mitanix.component_forum.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.baseapp.data.json.entity.ImageJson

@Suppress("unused") // Generated adapters
class PostJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PostJson>() {
  /**
   * Each key's position here is the index that selectName returns and that the when below matches
   * on, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "images", "created_at")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
  private val imagesAdapter: JsonAdapter<List<ImageJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, ImageJson::class.java), emptySet(), "images")

  /**
   * Capacity 30 is the exact length of the result: 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PostJson").append(')') }

  override fun fromJson(reader: JsonReader): PostJson {
    var id: Long? = null
    var title: String? = null
    var description: String? = null
    var images: List<ImageJson>? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id throws here; a repeated key overwrites the earlier value.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = titleAdapter.fromJson(reader)
        2 -> description = titleAdapter.fromJson(reader)
        3 -> images = imagesAdapter.fromJson(reader)
        4 -> createdAt = titleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the whole object is consumed, so {"title":"x"} fails here on the
    // missing id, while absent optional fields stay null.
    return PostJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        description = description,
        images = images,
        createdAt = createdAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("description")
    titleAdapter.toJson(writer, value_.description)
    writer.name("images")
    imagesAdapter.toJson(writer, value_.images)
    writer.name("created_at")
    titleAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
