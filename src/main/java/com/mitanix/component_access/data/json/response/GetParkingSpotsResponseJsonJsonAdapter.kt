/*
 * Reads and writes the JSON body of the parking spots response, an object whose only known key is
 * companies, holding a list of companies. Reading matches each name against the one-entry options
 * table and hands the value to a Moshi list adapter, built once from the shared Moshi; any other
 * key is skipped. Writing always emits the companies key with the list as it stands.
 */
package com.mitanix.component_access.data.json.response

import com.mitanix.component_access.data.json.entity.ParkingSpotCompanyJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetParkingSpotsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetParkingSpotsResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("companies")

  private val listAdapter: JsonAdapter<List<ParkingSpotCompanyJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParkingSpotCompanyJson::class.java), emptySet(), "companies")

  public override fun toString(): String = "GeneratedJsonAdapter(GetParkingSpotsResponseJson)"

  /** Unknown keys are skipped; a missing or null list is empty. */
  public override fun fromJson(reader: JsonReader): GetParkingSpotsResponseJson {
    var companies: List<ParkingSpotCompanyJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null here leaves companies null, which the return turns into an empty
        // list.
        0 -> companies = listAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return GetParkingSpotsResponseJson(companies = companies ?: emptyList())
  }

  public override fun toJson(writer: JsonWriter, value_: GetParkingSpotsResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companies")
    listAdapter.toJson(writer, value_.companies)
    writer.endObject()
  }
}
