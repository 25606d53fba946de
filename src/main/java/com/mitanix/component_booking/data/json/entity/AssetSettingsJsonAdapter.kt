/*
 * Reads the single key time_constraints into a local, skips every other key, and builds
 * AssetSettings once the object is closed. A missing key leaves timeConstraints null. toJson
 * always names time_constraints.
 */
package com.mitanix.component_booking.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [AssetSettings]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * Every key may be missing or null.
 * Unknown keys are skipped.
 */
class AssetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<AssetSettings>() {
  override fun toString(): String = "GeneratedJsonAdapter(AssetSettings)"

  private val options: JsonReader.Options = JsonReader.Options.of("time_constraints")

  /**
   * The nested object goes to whatever adapter Moshi resolves for TimeConstraints.
   * "timeConstraints" is the property name Moshi puts in its lookup errors.
   */
  private val nullableTimeConstraintsAdapter: JsonAdapter<TimeConstraints?> =
      moshi.adapter(TimeConstraints::class.java, emptySet(), "timeConstraints")

  override fun fromJson(reader: JsonReader): AssetSettings {
    var timeConstraints: TimeConstraints? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timeConstraints = nullableTimeConstraintsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AssetSettings(
        timeConstraints = timeConstraints
    )
  }

  /**
   * A null AssetSettings is refused. Only a null timeConstraints inside one is written, through
   * the nested adapter.
   */
  override fun toJson(writer: JsonWriter, value_: AssetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time_constraints")
    nullableTimeConstraintsAdapter.toJson(writer, value_.timeConstraints)
    writer.endObject()
  }
}
