/*
 * Parses and writes CreateForumCommentResponseJson as an object with one comment key, passing the
 * nested comment to the ForumCommentJson adapter from the same Moshi. Keys other than comment are
 * skipped. A null comment value throws at once and an absent one throws after the closing brace,
 * so parsing never yields a response without a comment. toJson emits only the comment key.
 */
package com.mitanix.component_forum.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.component_forum.data.json.entity.ForumCommentJson

@Suppress("unused") // Generated adapters
class CreateForumCommentResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateForumCommentResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment")

  private val commentAdapter: JsonAdapter<ForumCommentJson> = moshi.adapter(ForumCommentJson::class.java, emptySet(), "comment")

  /**
   * Capacity 52 = 21 + 30 + 1.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CreateForumCommentResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateForumCommentResponseJson {
    var comment: ForumCommentJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> comment = commentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole unknown value, nested or not, keeping the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateForumCommentResponseJson(
        comment = comment ?: throw Util.missingProperty("comment", "comment", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateForumCommentResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    commentAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
