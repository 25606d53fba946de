/*
 * Converts a forum comment between JSON and ForumCommentJson. A boxed Long adapter handles id, and
 * one String adapter handles message, author_name and created_at. fromJson requires message alone
 * and leaves the other fields null when their keys are absent. toJson writes all four keys in a
 * fixed order.
 */
package com.mitanix.component_forum.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class ForumCommentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ForumCommentJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "author_name", "created_at")

  /**
   * Long::class.javaObjectType selects the boxed Long, so an explicit JSON null id reads as null.
   */
  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Capacity 38 equals the result length of 21 + 16 + 1 characters, so the builder never grows.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ForumCommentJson").append(')') }

  override fun fromJson(reader: JsonReader): ForumCommentJson {
    var id: Long? = null
    var message: String? = null
    var authorName: String? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null id stays null in the result.
        0 -> id = idAdapter.fromJson(reader)
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        // author_name and created_at share the message adapter but, unlike message, are not
        // null-checked.
        2 -> authorName = messageAdapter.fromJson(reader)
        3 -> createdAt = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"message":"hi"} yields a comment with id, authorName and createdAt null, while {"id":5}
    // throws for the missing message.
    return ForumCommentJson(
        id = id,
        message = message ?: throw Util.missingProperty("message", "message", reader),
        authorName = authorName,
        createdAt = createdAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: ForumCommentJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("author_name")
    messageAdapter.toJson(writer, value_.authorName)
    writer.name("created_at")
    messageAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
