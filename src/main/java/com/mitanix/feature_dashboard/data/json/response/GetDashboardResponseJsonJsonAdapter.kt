/*
 * Moshi adapter for GetDashboardResponseJson. It reads the single optional key dashboard through
 * the DashboardJson adapter that Moshi supplies, leaves the field null when the key is missing,
 * and skips other keys. toJson writes the value back under the same name.
 */
package com.mitanix.feature_dashboard.data.json.response

import com.mitanix.feature_dashboard.data.json.entity.DashboardJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetDashboardResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDashboardResponseJson>() {
  /**
   * The one known name sits at index 0; every other key falls into the -1 branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dashboard")

  private val dashboardAdapter: JsonAdapter<DashboardJson> = moshi.adapter(DashboardJson::class.java, emptySet(), "dashboard")

  override fun fromJson(reader: JsonReader): GetDashboardResponseJson {
    var dashboard: DashboardJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the nested adapter throws propagates, so one bad dashboard ends the whole read.
        0 -> dashboard = dashboardAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetDashboardResponseJson(dashboard = dashboard)
  }

  override fun toJson(writer: JsonWriter, value: GetDashboardResponseJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dashboard")
    dashboardAdapter.toJson(writer, value.dashboard)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetDashboardResponseJson)"
}
