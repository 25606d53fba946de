/*
 * Converts a Report to and from a JSON object that holds one numeric "id", using Moshi's streaming
 * reader and writer. Reading goes through every name in the object and keeps the last "id" value
 * it sees. It skips all other names and builds the Report only after the object closes.
 */
package com.mitanix.feature_report.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportJsonAdapter(moshi: Moshi) : JsonAdapter<Report>() {
  /**
   * Position 0 in these options is "id", which is what the 0 branch below matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toJson(writer: JsonWriter, value_: Report?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Report? {
    reader.beginObject()
    var id: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "id" throws here instead of leaving id unset.
        0 -> id = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object had no "id" name, id is still null and reading fails with a missing-property
    // error.
    return Report(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Report").append(')')
  }
}
