/*
 * Converts a SiteTimezone, an object with a single required timezone string, to and from JSON with
 * Moshi. No property has a default, so fromJson calls the constructor directly without a mask or
 * reflection, and it skips any other names.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SiteTimezoneJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SiteTimezone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timezone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "timezone")

  override fun fromJson(reader: JsonReader): SiteTimezone {
    reader.beginObject()
    var timezone: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here, while an object that lacks timezone gets through the loop and
        // then fails at the constructor call with missingProperty.
        0 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
            "timezone", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SiteTimezone(
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SiteTimezone?) {
    writeSiteTimezone(writer, value_)
  }

  fun writeSiteTimezone(writer: JsonWriter, value_: SiteTimezone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }

  /**
   * 34 is the length of GeneratedJsonAdapter(SiteTimezone).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SiteTimezone").append(')')
    }
}
