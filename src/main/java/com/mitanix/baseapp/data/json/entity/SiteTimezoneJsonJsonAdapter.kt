/*
 * Reads and writes SiteTimezoneJson as a one-key JSON object. fromJson scans the whole object,
 * keeping the last timezone value and skipping other keys. It then throws if timezone was null or
 * never seen. toJson writes just that key.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
)
public class SiteTimezoneJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SiteTimezoneJson>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SiteTimezoneJson").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("timezone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timezone")

  public override fun fromJson(reader: JsonReader): SiteTimezoneJson {
    var timezone: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // options holds one name, so selectName returns 0 for timezone and -1 for anything else.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          timezone = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timezone", "timezone", reader)
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so an object such as {"zone":"UTC"} is fully consumed before
    // the missing-property error is thrown.
    return SiteTimezoneJson(
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SiteTimezoneJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }
}
