/*
 * Reads the blacklisted-devices response, keeping data as a list of untyped maps, one per device,
 * and writes it back in the same shape.
 */
package com.mitanix.component_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetBlacklistedDevicesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetBlacklistedDevicesJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * A list of maps of String to Any: inside each device map, numbers are read as Double and nested
   * objects and arrays as maps and lists, so a value sent as 7 comes back as 7.0.
   */
  private val nullableListOfMapAdapter: JsonAdapter<List<Map<String, Any?>>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "data")

  public override fun toString(): String = "GeneratedJsonAdapter(GetBlacklistedDevicesJson)"

  /** Unknown keys are skipped; a missing data list stays null. */
  public override fun fromJson(reader: JsonReader): GetBlacklistedDevicesJson {
    var data: List<Map<String, Any?>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If data is repeated, the last list replaces the earlier one rather than being appended
        // to it.
        0 -> data = nullableListOfMapAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return GetBlacklistedDevicesJson(data = data)
  }

  public override fun toJson(writer: JsonWriter, value_: GetBlacklistedDevicesJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfMapAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
