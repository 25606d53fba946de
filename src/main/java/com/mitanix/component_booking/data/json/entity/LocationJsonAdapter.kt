/*
 * Reads only the key name, skipping all others, and builds Location after the closing brace. An
 * object without name, such as {}, gives Location(null). toJson always names name.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Location]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
  override fun toString(): String = "GeneratedJsonAdapter(Location)"

  private val options: JsonReader.Options = JsonReader.Options.of("name")

  /**
   * The String adapter from this lookup returns null for a JSON null, which matches the nullable
   * name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): Location {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any extra key is consumed so the loop can reach the next name: {"name": "A", "floor":
          // 2} keeps only name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Location(
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
