/*
 * Turns CreateForumPostResponseJson into a one-key JSON object and back, passing the forum_post
 * value to the PostJson adapter resolved from the same Moshi. Reading skips unknown keys and fails
 * on a null or missing forum_post, so every parsed response holds a post. Writing emits forum_post
 * only.
 */
package com.mitanix.component_forum.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.component_forum.data.json.entity.PostJson

@Suppress("unused") // Generated adapters
class CreateForumPostResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateForumPostResponseJson>() {
  /**
   * selectName matches against this one-entry list, returning 0 for forum_post and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forum_post")

  private val forum_postAdapter: JsonAdapter<PostJson> = moshi.adapter(PostJson::class.java, emptySet(), "forum_post")

  /**
   * Capacity 49 = 21 + 27 + 1.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CreateForumPostResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateForumPostResponseJson {
    var forum_post: PostJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null stops parsing here, before any later keys are looked at.
        0 -> forum_post = forum_postAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forum_post", "forum_post", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateForumPostResponseJson(
        forum_post = forum_post ?: throw Util.missingProperty("forum_post", "forum_post", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateForumPostResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forum_post")
    forum_postAdapter.toJson(writer, value_.forum_post)
    writer.endObject()
  }
}
