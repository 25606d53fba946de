/*
 * Reads from and to as plain strings and builds Range after the object ends; either may be missing
 * or JSON null. No check of the HH:mm shape happens here, so "9:5" is stored as it arrives. toJson
 * names both keys every time.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Range]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class RangeJsonAdapter(moshi: Moshi) : JsonAdapter<Range>() {
  override fun toString(): String = "GeneratedJsonAdapter(Range)"

  private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

  /**
   * One String? adapter reads and writes both from and to. The "from" label only feeds Moshi's
   * lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "from")

  override fun fromJson(reader: JsonReader): Range {
    var from: String? = null
    var to: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> from = nullableStringAdapter.fromJson(reader)
        1 -> to = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must run before the Range is built, so the reader leaves this object fully
    // consumed.
    reader.endObject()
    return Range(
        from = from,
        to = to
    )
  }

  override fun toJson(writer: JsonWriter, value_: Range?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    nullableStringAdapter.toJson(writer, value_.from)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value_.to)
    writer.endObject()
  }
}
