/*
 * Reads from and to through DateTimeJsonAdapter, fills fromDate and toDate, then builds the
 * OccupancyRange once the object is closed; both times are required. The date adapter is the
 * shared object itself, not a Moshi lookup, so every OccupancyRange time follows its ISO-8601
 * rules whatever adapters the Moshi instance holds.
 */
package com.mitanix.component_booking.data.json.entity

import com.mitanix.component_booking.data.json.DateTimeJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

/**
 * Reads and writes [OccupancyRange]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * fromDate, toDate are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class OccupancyRangeJsonAdapter(moshi: Moshi) : JsonAdapter<OccupancyRange>() {
  override fun toString(): String = "GeneratedJsonAdapter(OccupancyRange)"

  private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

  private val dateTimeAdapter: JsonAdapter<DateTime> =
      DateTimeJsonAdapter

  override fun fromJson(reader: JsonReader): OccupancyRange {
    var fromDate: DateTime? = null
    var toDate: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A malformed time fails inside DateTimeJsonAdapter with a JsonDataException that names
        // the path. A JSON null comes back as null and fails here with unexpectedNull.
        0 -> fromDate = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fromDate", "from", reader)
        1 -> toDate = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("toDate", "to", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OccupancyRange(
        fromDate = fromDate ?: throw Util.missingProperty("fromDate", "from", reader),
        toDate = toDate ?: throw Util.missingProperty("toDate", "to", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OccupancyRange?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    // Times are printed without milliseconds, so 09:00:00.500 goes out as 09:00:00 with its
    // offset.
    dateTimeAdapter.toJson(writer, value_.fromDate)
    writer.name("to")
    dateTimeAdapter.toJson(writer, value_.toDate)
    writer.endObject()
  }
}
