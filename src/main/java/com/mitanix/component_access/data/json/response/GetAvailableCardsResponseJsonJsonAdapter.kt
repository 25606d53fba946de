/*
 * Turns {data: {...}} into GetAvailableCardsResponseJson, keeping the data object as an untyped
 * map instead of binding it to a class.
 */
package com.mitanix.component_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetAvailableCardsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetAvailableCardsResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Values of an Any-typed map come back as Moshi's plain types: numbers as Double, objects as
   * maps and arrays as lists. For example, {"data":{"count":3}} gives data["count"] == 3.0. A key
   * repeated inside data makes reading fail.
   */
  private val nullableMapAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")

  public override fun toString(): String = "GeneratedJsonAdapter(GetAvailableCardsResponseJson)"

  /** Unknown keys are skipped; a missing data object stays null. */
  public override fun fromJson(reader: JsonReader): GetAvailableCardsResponseJson {
    var data: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> data = nullableMapAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return GetAvailableCardsResponseJson(data = data)
  }

  public override fun toJson(writer: JsonWriter, value_: GetAvailableCardsResponseJson?) {
    // Throws instead of writing a null response.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableMapAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
