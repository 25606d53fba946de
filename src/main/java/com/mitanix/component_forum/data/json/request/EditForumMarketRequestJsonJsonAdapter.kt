/*
 * Converts EditForumMarketRequestJson to and from an object with one forum_market key, handing the
 * nested value to the MarketJson adapter from the supplied Moshi. Reading tolerates extra keys but
 * rejects a null or absent forum_market, so a successful result always holds a market. Writing
 * emits just that key.
 */
package com.mitanix.component_forum.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.component_forum.data.json.entity.MarketJson

@Suppress("unused") // Generated adapters
class EditForumMarketRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<EditForumMarketRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("forum_market")

  private val forum_marketAdapter: JsonAdapter<MarketJson> = moshi.adapter(MarketJson::class.java, emptySet(), "forum_market")

  /**
   * Capacity 48 = 21 + 26 + 1, matching the built string exactly.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EditForumMarketRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): EditForumMarketRequestJson {
    var forum_market: MarketJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated forum_market key keeps the last non-null value; a null one throws before any
        // later keys are read.
        0 -> forum_market = forum_marketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forum_market", "forum_market", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditForumMarketRequestJson(
        forum_market = forum_market ?: throw Util.missingProperty("forum_market", "forum_market", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditForumMarketRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forum_market")
    forum_marketAdapter.toJson(writer, value_.forum_market)
    writer.endObject()
  }
}
