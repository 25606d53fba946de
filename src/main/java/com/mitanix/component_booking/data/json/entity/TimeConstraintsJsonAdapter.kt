/*
 * Turns one JSON object into a TimeConstraints and back by streaming through a JsonReader or
 * JsonWriter. fromJson matches each key against the precomputed options and hands the value of
 * "default" to the Default adapter that Moshi supplied at construction. It builds the data class
 * only after endObject. toJson writes that single key.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [TimeConstraints]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class TimeConstraintsJsonAdapter(moshi: Moshi) : JsonAdapter<TimeConstraints>() {
  override fun toString(): String = "GeneratedJsonAdapter(TimeConstraints)"

  /**
   * Index 0 here is the "default" branch of fromJson; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val nullableDefaultAdapter: JsonAdapter<Default?> =
      moshi.adapter(Default::class.java, emptySet(), "default")

  override fun fromJson(reader: JsonReader): TimeConstraints {
    var default: Default? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "default" key overwrites the earlier value, and a JSON null here sets the
        // field back to null.
        0 -> default = nullableDefaultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeConstraints(
        default = default
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeConstraints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    nullableDefaultAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
