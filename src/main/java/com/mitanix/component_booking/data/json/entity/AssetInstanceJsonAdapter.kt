/*
 * Reads one JSON object key by key into local holders, so keys may come in any order, then builds
 * the AssetInstance only after the closing brace. A repeated key keeps its last value. toJson
 * always names all three keys. A null name or tags goes through writer.nullValue(), so whether the
 * key appears depends on the writer's serializeNulls setting.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [AssetInstance]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * id is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class AssetInstanceJsonAdapter(moshi: Moshi) : JsonAdapter<AssetInstance>() {
  override fun toString(): String = "GeneratedJsonAdapter(AssetInstance)"

  /**
   * The index of each name here is the branch number in fromJson's when, so reordering one means
   * reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "tags")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

  override fun fromJson(reader: JsonReader): AssetInstance {
    var id: String? = null
    var name: String? = null
    var tags: List<Tag>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id and a missing id fail differently: unexpectedNull here, missingProperty
        // after endObject.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> tags = nullableListOfTagAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread and misalign the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AssetInstance(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        tags = tags
    )
  }

  override fun toJson(writer: JsonWriter, value_: AssetInstance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
