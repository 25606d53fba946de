/*
 * Reads and writes a PublicTransportJson with Moshi. fromJson matches the six JSON keys by their
 * position in options, keeps each value in a local variable, and builds the object only after the
 * JSON object is closed. Only id and name are required. A JSON null for either one throws at once.
 * Leaving either one out throws after the whole object has been read. The other four fields stay
 * null when they are absent. toJson writes all six keys in a fixed order.
 */
package com.mitanix.component_transport.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class PublicTransportJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PublicTransportJson>() {
  /**
   * selectName returns the position of a name in this list, so the order must match the branches
   * in fromJson: id is 0 and delay is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "direction", "departure", "delay")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
  /**
   * nameAdapter serves every String field, so type, direction and departure are read through it
   * too, and a JSON null reaches them as null.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
  private val delayAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "delay")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PublicTransportJson").append(')') }

  override fun fromJson(reader: JsonReader): PublicTransportJson {
    var id: Long? = null
    var name: String? = null
    var type: String? = null
    var direction: String? = null
    var departure: String? = null
    var delay: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> type = nameAdapter.fromJson(reader)
        3 -> direction = nameAdapter.fromJson(reader)
        4 -> departure = nameAdapter.fromJson(reader)
        5 -> delay = delayAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread. skipName consumes that name, and skipValue
          // then drops its whole value, nested objects included, so the reader stays aligned on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PublicTransportJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type,
        direction = direction,
        departure = departure,
        delay = delay
    )
  }

  override fun toJson(writer: JsonWriter, value_: PublicTransportJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("type")
    nameAdapter.toJson(writer, value_.type)
    writer.name("direction")
    nameAdapter.toJson(writer, value_.direction)
    writer.name("departure")
    nameAdapter.toJson(writer, value_.departure)
    writer.name("delay")
    delayAdapter.toJson(writer, value_.delay)
    writer.endObject()
  }
}
