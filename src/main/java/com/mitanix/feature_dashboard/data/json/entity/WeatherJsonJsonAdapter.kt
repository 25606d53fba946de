/*
 * Moshi adapter for WeatherJson in which every key is optional. A missing key or a JSON null
 * leaves the field null, unknown keys are skipped, and nothing is thrown for absent values.
 */
package com.mitanix.feature_dashboard.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeatherJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("temperature", "icon", "description")

  /**
   * The boxed Double type selects Moshi's null-accepting adapter, which lets a JSON null
   * temperature through as null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "temperature")

  /**
   * A single string adapter serves both icon and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

  override fun fromJson(reader: JsonReader): WeatherJson {
    var temperature: Double? = null
    var icon: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> temperature = doubleAdapter.fromJson(reader)
        1 -> icon = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WeatherJson(temperature = temperature, icon = icon, description = description)
  }

  override fun toJson(writer: JsonWriter, value: WeatherJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // With the writer's default of not serializing nulls, a null field is dropped together with
    // its name, so temperature null and icon "x" are written as the icon alone.
    writer.beginObject()
    writer.name("temperature")
    doubleAdapter.toJson(writer, value.temperature)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WeatherJson)"
}
