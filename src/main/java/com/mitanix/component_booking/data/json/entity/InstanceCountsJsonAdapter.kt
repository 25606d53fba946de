/*
 * Reads free and total into locals and builds InstanceCounts after the object ends. A missing key
 * or a JSON null leaves that count null, so free = 3 without total gives InstanceCounts(3, null).
 * toJson names both keys every time.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [InstanceCounts]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class InstanceCountsJsonAdapter(moshi: Moshi) : JsonAdapter<InstanceCounts>() {
  override fun toString(): String = "GeneratedJsonAdapter(InstanceCounts)"

  private val options: JsonReader.Options = JsonReader.Options.of("free", "total")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null, and that one
   * adapter reads and writes both counts. A primitive int adapter would reject null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "free")

  override fun fromJson(reader: JsonReader): InstanceCounts {
    var free: Int? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key seen twice keeps the later count.
        0 -> free = nullableIntAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InstanceCounts(
        free = free,
        total = total
    )
  }

  override fun toJson(writer: JsonWriter, value_: InstanceCounts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("free")
    nullableIntAdapter.toJson(writer, value_.free)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
