/*
 * Moshi adapter for DashboardJson. fromJson walks the object's keys once, routing each known key
 * by its index in options to the matching value adapter and skipping any other key. It throws when
 * a key holds null, or, after the object ends, when a key never appeared. toJson writes the three
 * keys in a fixed order.
 */
package com.mitanix.feature_dashboard.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DashboardJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardJson>() {
  /**
   * Indices 0, 1 and 2 of these names are the branches in fromJson, so reordering them changes
   * which value goes where.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("salutation", "weather", "widgets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "salutation")

  private val weatherAdapter: JsonAdapter<WeatherJson> = moshi.adapter(WeatherJson::class.java, emptySet(), "weather")

  /**
   * The element type is built at runtime because the type argument of List is erased.
   */
  private val widgetsAdapter: JsonAdapter<List<WidgetJson>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WidgetJson::class.java), emptySet(), "widgets")

  /** All three keys are required, as the entity declares them non-null. */
  override fun fromJson(reader: JsonReader): DashboardJson {
    var salutation: String? = null
    var weather: WeatherJson? = null
    var widgets: List<WidgetJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options without consuming it, which is why
      // skipName comes before skipValue.
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> salutation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salutation", "salutation", reader)
        1 -> weather = weatherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weather", "weather", reader)
        2 -> widgets = widgetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgets", "widgets", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardJson(
        salutation = salutation ?: throw Util.missingProperty("salutation", "salutation", reader),
        weather = weather ?: throw Util.missingProperty("weather", "weather", reader),
        widgets = widgets ?: throw Util.missingProperty("widgets", "widgets", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DashboardJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("salutation")
    stringAdapter.toJson(writer, value.salutation)
    writer.name("weather")
    weatherAdapter.toJson(writer, value.weather)
    writer.name("widgets")
    widgetsAdapter.toJson(writer, value.widgets)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DashboardJson)"
}
