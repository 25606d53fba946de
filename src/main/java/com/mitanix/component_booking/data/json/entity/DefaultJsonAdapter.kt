/*
 * Reads the single key range into a local, skips any other key, and builds Default after the
 * object ends. Without range it yields Default(range = null). toJson always names range.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Default]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class DefaultJsonAdapter(moshi: Moshi) : JsonAdapter<Default>() {
  override fun toString(): String = "GeneratedJsonAdapter(Default)"

  private val options: JsonReader.Options = JsonReader.Options.of("range")

  /**
   * The nested from/to object goes to the adapter Moshi resolves for Range, so its keys are
   * checked there, not here.
   */
  private val nullableRangeAdapter: JsonAdapter<Range?> =
      moshi.adapter(Range::class.java, emptySet(), "range")

  override fun fromJson(reader: JsonReader): Default {
    var range: Range? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated range key keeps the last object read.
        0 -> range = nullableRangeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Default(
        range = range
    )
  }

  /**
   * Writing needs a non-null Default; the range inside it may be null.
   */
  override fun toJson(writer: JsonWriter, value_: Default?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("range")
    nullableRangeAdapter.toJson(writer, value_.range)
    writer.endObject()
  }
}
