package com.mitanix.component_reservation.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ReservationFrameJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * dateFrom, dateTo are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ReservationFrameJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationFrameJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ReservationFrameJson)"

  private val options: JsonReader.Options = JsonReader.Options.of("date_from", "date_to", "available", "is_available")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "dateFrom")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "available")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAvailable")

  override fun fromJson(reader: JsonReader): ReservationFrameJson {
    var dateFrom: String? = null
    var dateTo: String? = null
    var available: Int? = null
    var isAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dateFrom = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateFrom", "date_from", reader)
        1 -> dateTo = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateTo", "date_to", reader)
        2 -> available = nullableIntAdapter.fromJson(reader)
        3 -> isAvailable = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReservationFrameJson(
        dateFrom = dateFrom ?: throw Util.missingProperty("dateFrom", "date_from", reader),
        dateTo = dateTo ?: throw Util.missingProperty("dateTo", "date_to", reader),
        available = available,
        isAvailable = isAvailable
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationFrameJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date_from")
    stringAdapter.toJson(writer, value_.dateFrom)
    writer.name("date_to")
    stringAdapter.toJson(writer, value_.dateTo)
    writer.name("available")
    nullableIntAdapter.toJson(writer, value_.available)
    writer.name("is_available")
    nullableBooleanAdapter.toJson(writer, value_.isAvailable)
    writer.endObject()
  }
}
