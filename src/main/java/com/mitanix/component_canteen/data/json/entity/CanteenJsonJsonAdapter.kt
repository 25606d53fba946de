/*
 * Converts a canteen object between JSON and CanteenJson. fromJson reads id through a Long adapter
 * and both text fields through one nullable String adapter, then requires only id after endObject.
 * toJson writes id, name and opening_hours in that order.
 */
package com.mitanix.component_canteen.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CanteenJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CanteenJson>() {
  /**
   * The JSON key opening_hours, not the property name, is what maps to openingHours in both
   * directions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "opening_hours")

  /**
   * Long::class.java is Kotlin's primitive long class, so Moshi returns its adapter for primitive
   * longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(CanteenJson)"

  override fun fromJson(reader: JsonReader): CanteenJson {
    var id: Long? = null
    var name: String? = null
    var openingHours: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Repeated keys overwrite: {"id":1,"id":2} yields id 2.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> openingHours = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name or opening_hours gives null, the same as the data class defaults; a missing
    // id throws.
    return CanteenJson(id = id ?: throw Util.missingProperty("id", "id", reader), name = name, openingHours = openingHours)
  }

  override fun toJson(writer: JsonWriter, value_: CanteenJson?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("opening_hours")
    nullableStringAdapter.toJson(writer, value_.openingHours)
    writer.endObject()
  }
}
