/*
 * fromJson gathers date_start, date_end and available into local variables in any order, then
 * builds a ReservationFrameJson once the object is closed. toJson writes the same three keys in a
 * fixed order. Both sides use the key names in options, so a renamed key must change in options,
 * the branches and the writer together.
 */
package com.mitanix.component_reservation.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ReservationFrameJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * dateStart, dateEnd are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ReservationFrameJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationFrameJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ReservationFrameJson)"

  /**
   * Indexes 0, 1 and 2 from selectName map to the branches of fromJson in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date_start", "date_end", "available")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "dateStart")

  /**
   * Boxed Boolean type, so a JSON null or an absent available is kept as null rather than failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  override fun fromJson(reader: JsonReader): ReservationFrameJson {
    var dateStart: String? = null
    var dateEnd: String? = null
    var available: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dateStart = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateStart", "date_start", reader)
        1 -> dateEnd = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateEnd", "date_end", reader)
        2 -> available = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"date_start":"a","date_end":"b"} yields dateStart a, dateEnd b and available null.
    return ReservationFrameJson(
        dateStart = dateStart ?: throw Util.missingProperty("dateStart", "date_start", reader),
        dateEnd = dateEnd ?: throw Util.missingProperty("dateEnd", "date_end", reader),
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationFrameJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date_start")
    stringAdapter.toJson(writer, value_.dateStart)
    writer.name("date_end")
    stringAdapter.toJson(writer, value_.dateEnd)
    // When available is null, whether the key appears in the output depends on the writer's
    // serializeNulls setting.
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }
}
