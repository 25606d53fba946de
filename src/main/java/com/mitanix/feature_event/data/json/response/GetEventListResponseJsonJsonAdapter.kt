/*
 * Reads and writes GetEventListResponseJson as an object with one required key, "events"; any
 * other key is skipped, and each element goes through EventJson's adapter.
 */
package com.mitanix.feature_event.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.feature_event.data.json.entity.EventJson

@Suppress("unused") // Generated adapters
class GetEventListResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventListResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  /**
   * Moshi builds the adapter for List<EventJson> from the parameterized type.
   */
  private val eventsAdapter: JsonAdapter<List<EventJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, EventJson::class.java), emptySet(), "events")

  /**
   * 46 is the exact length of the text built.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetEventListResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): GetEventListResponseJson {
    var events: List<EventJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null array throws here and a missing one throws after the loop, so the result
        // always holds a list.
        0 -> events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetEventListResponseJson(
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  /**
   * Writing a null response throws rather than writing null.
   */
  override fun toJson(writer: JsonWriter, value_: GetEventListResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
