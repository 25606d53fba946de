/*
 * Translates CreateForumItemRequestJson to and from a JSON object whose keys, forum_market and
 * forum_post, differ from the Kotlin property names request_market_json and request_post_json.
 * Both fields are optional: fromJson skips unknown keys and returns an object even for {}, leaving
 * either or both fields null. toJson always names both keys and passes each value, null or not, to
 * the nested MarketJson or PostJson adapter.
 */
package com.mitanix.component_forum.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.entity.PostJson

@Suppress("unused") // Generated adapters
class CreateForumItemRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateForumItemRequestJson>() {
  /**
   * Index 0 maps to request_market_json and index 1 to request_post_json in both directions; the
   * JSON names appear only here and in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forum_market", "forum_post")

  private val request_market_jsonAdapter: JsonAdapter<MarketJson> = moshi.adapter(MarketJson::class.java, emptySet(), "request_market_json")
  private val request_post_jsonAdapter: JsonAdapter<PostJson> = moshi.adapter(PostJson::class.java, emptySet(), "request_post_json")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CreateForumItemRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateForumItemRequestJson {
    var request_market_json: MarketJson? = null
    var request_post_json: PostJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: an explicit null and a missing key both leave the field
        // null.
        0 -> request_market_json = request_market_jsonAdapter.fromJson(reader)
        1 -> request_post_json = request_post_jsonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateForumItemRequestJson(
        request_market_json = request_market_json,
        request_post_json = request_post_json
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateForumItemRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forum_market")
    request_market_jsonAdapter.toJson(writer, value_.request_market_json)
    writer.name("forum_post")
    request_post_jsonAdapter.toJson(writer, value_.request_post_json)
    writer.endObject()
  }
}
