/*
 * Reads and writes ParkingSpotCompanyJson: fromJson takes the uuid string and passes the
 * spots_count object to Moshi's ParkingSpotsJson adapter, which fills the nested counts, and
 * toJson writes both keys in the same order.
 */
package com.mitanix.component_access.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ParkingSpotCompanyJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingSpotCompanyJson>() {
  /**
   * Index 0 is uuid and 1 is spots_count; the snake-case key is kept as the property name
   * spots_count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "spots_count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")

  /**
   * Resolves through Moshi to the ParkingSpotsJson adapter, so the nested counts follow that
   * adapter's rules.
   */
  private val nullableParkingSpotsJsonAdapter: JsonAdapter<ParkingSpotsJson?> =
      moshi.adapter(ParkingSpotsJson::class.java, emptySet(), "spots_count")

  public override fun toString(): String = "GeneratedJsonAdapter(ParkingSpotCompanyJson)"

  /** Unknown keys are skipped; missing fields stay null. */
  public override fun fromJson(reader: JsonReader): ParkingSpotCompanyJson {
    var uuid: String? = null
    var spotsCount: ParkingSpotsJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> uuid = nullableStringAdapter.fromJson(reader)
        // A later duplicate key overwrites the earlier one.
        1 -> spotsCount = nullableParkingSpotsJsonAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ParkingSpotCompanyJson(uuid = uuid, spots_count = spotsCount)
  }

  public override fun toJson(writer: JsonWriter, value_: ParkingSpotCompanyJson?) {
    // Writing null throws; wrap the adapter in nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("spots_count")
    nullableParkingSpotsJsonAdapter.toJson(writer, value_.spots_count)
    writer.endObject()
  }
}
