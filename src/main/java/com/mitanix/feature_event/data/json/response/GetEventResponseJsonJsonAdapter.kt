/*
 * Reads and writes GetEventResponseJson as an object with one required key, "event", whose value
 * goes through EventJson's adapter, so the same rules, such as the required id, apply inside it.
 */
package com.mitanix.feature_event.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.feature_event.data.json.entity.EventJson

@Suppress("unused") // Generated adapters
class GetEventResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event")

  private val eventAdapter: JsonAdapter<EventJson> = moshi.adapter(EventJson::class.java, emptySet(), "event")

  override fun toString(): String = "GeneratedJsonAdapter(GetEventResponseJson)"

  override fun fromJson(reader: JsonReader): GetEventResponseJson {
    var event: EventJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null event throws; any other key is skipped below.
        0 -> event = eventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing event throws once the object is read, so the result never lacks one.
    return GetEventResponseJson(event = event ?: throw Util.missingProperty("event", "event", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GetEventResponseJson?) {
    // A null response is refused, not written as null.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("event")
    eventAdapter.toJson(writer, value_.event)
    writer.endObject()
  }
}
