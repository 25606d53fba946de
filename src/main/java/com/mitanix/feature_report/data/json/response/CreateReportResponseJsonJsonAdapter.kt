/*
 * Reads and writes CreateReportResponseJson by delegating the single report key to Moshi's Report
 * adapter. Unknown keys are skipped, and a null or missing report throws.
 */
package com.mitanix.feature_report.data.json.response

import com.mitanix.feature_report.domain.entity.Report
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
internal class CreateReportResponseJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateReportResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("report")

  private val reportAdapter: JsonAdapter<Report> = moshi.adapter(Report::class.java, emptySet(),
      "report")

  /**
   * The capacity 46 is 21 for "GeneratedJsonAdapter(", 24 for the class name, and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CreateReportResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateReportResponseJson {
    var report: Report? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull, which is distinct from a missing key.
        0 -> report = reportAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("report", "report", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without a report key throws missingProperty.
    return CreateReportResponseJson(
        report = report ?: throw Util.missingProperty("report", "report", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateReportResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("report")
    reportAdapter.toJson(writer, value_.report)
    writer.endObject()
  }
}
