/*
 * Converts ContentBlockAttachmentJson to and from a JSON object using Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed options table, holds each value in a local
 * variable, and builds the data class once the object closes. toJson writes the same six names in
 * the same order. The Moshi instance is used only in the constructor, to fetch per-type adapters
 * that are then reused on every call.
 */
package com.mitanix.feature_dashboard.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentBlockAttachmentJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentBlockAttachmentJson>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson must keep the same
   * order; for example, "rank" resolves to branch 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "file_name", "rank", "uuid",
      "url", "thumbnail_pattern")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One String adapter serves file_name, uuid, url and thumbnail_pattern, and a JSON null gives
   * null for each of them.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "file_name")

  /**
   * The boxed Integer type lets a JSON null rank be read as null.
   */
  private val rankAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  override fun fromJson(reader: JsonReader): ContentBlockAttachmentJson {
    var id: Long? = null
    var file_name: String? = null
    var rank: Int? = null
    var uuid: String? = null
    var url: String? = null
    var thumbnail_pattern: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only id is required. An explicit null throws here, and a missing key is caught after the
        // loop. If a key repeats, the later value overwrites the earlier one.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> file_name = stringAdapter.fromJson(reader)
        2 -> rank = rankAdapter.fromJson(reader)
        3 -> uuid = stringAdapter.fromJson(reader)
        4 -> url = stringAdapter.fromJson(reader)
        5 -> thumbnail_pattern = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step for the next hasNext
          // check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentBlockAttachmentJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        file_name = file_name,
        rank = rank,
        uuid = uuid,
        url = url,
        thumbnail_pattern = thumbnail_pattern
    )
  }

  override fun toJson(writer: JsonWriter, value: ContentBlockAttachmentJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("file_name")
    stringAdapter.toJson(writer, value.file_name)
    writer.name("rank")
    rankAdapter.toJson(writer, value.rank)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("thumbnail_pattern")
    stringAdapter.toJson(writer, value.thumbnail_pattern)
    writer.endObject()
  }

  /**
   * The capacity of 48 is the exact length of the result: 21 for the prefix, plus 26 for the class
   * name, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ContentBlockAttachmentJson").append(')')
  }
}
