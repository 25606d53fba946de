/*
 * fromJson reads a product object into local variables in any key order, skipping other keys, and
 * builds ReservationProductJson once the object closes. toJson writes id, name, description and
 * additional_info in that order. Only id has a null check.
 */
package com.mitanix.component_reservation.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ReservationProductJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * id is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ReservationProductJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationProductJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ReservationProductJson)"

  /**
   * The branch index in fromJson is the position of the key here: 0 id, 1 name, 2 description, 3
   * additional_info.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "additional_info")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One nullable String adapter serves name, description and additional_info.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): ReservationProductJson {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var additionalInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id throws at once, before the rest of the object is read.
        0 -> id = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> additionalInfo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Kotlin defaults of description and additionalInfo are not used, since both are passed
    // explicitly and are null when absent. Example: {"id":2,"name":"x"} gives description and
    // additionalInfo null.
    return ReservationProductJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        description = description,
        additionalInfo = additionalInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationProductJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    // A null value here is kept or dropped by the writer's serializeNulls setting.
    writer.name("additional_info")
    nullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.endObject()
  }
}
