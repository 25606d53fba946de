/*
 * Converts a counts object with total, reserved and free into ParkingSpotsJson and back, with all
 * three going through one nullable integer adapter.
 */
package com.mitanix.component_access.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ParkingSpotsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingSpotsJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "reserved", "free")

  /**
   * javaObjectType asks Moshi for the boxed Integer, whose standard adapter accepts JSON null,
   * while the primitive int adapter would reject it. A count that is not a whole number, such as
   * 2.5, makes reading fail.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  public override fun toString(): String = "GeneratedJsonAdapter(ParkingSpotsJson)"

  /** Unknown keys are skipped; a missing count stays null. */
  public override fun fromJson(reader: JsonReader): ParkingSpotsJson {
    var total: Int? = null
    var reserved: Int? = null
    var free: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is total, 1 is reserved and 2 is free, in the order of options.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> total = nullableIntAdapter.fromJson(reader)
        1 -> reserved = nullableIntAdapter.fromJson(reader)
        2 -> free = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ParkingSpotsJson(total = total, reserved = reserved, free = free)
  }

  public override fun toJson(writer: JsonWriter, value_: ParkingSpotsJson?) {
    // Throws for a null value rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("reserved")
    nullableIntAdapter.toJson(writer, value_.reserved)
    writer.name("free")
    nullableIntAdapter.toJson(writer, value_.free)
    writer.endObject()
  }
}
