/*
 * Converts CreateReportRequestJson to and from JSON with Moshi, using one field adapter per
 * property, each fetched once at construction. fromJson matches each key to an index in the
 * options table and fills nullable locals. The object is built only after the JSON object closes,
 * so key order in the input does not matter. toJson always writes the three keys in a fixed order.
 */
package com.mitanix.feature_report.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
internal class CreateReportRequestJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateReportRequestJson>() {
  /**
   * The positions here are the indexes fromJson branches on: 0 location_id, 1 description, 2
   * number_of_files.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location_id", "description",
      "number_of_files")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "location_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "number_of_files")

  /**
   * The capacity 45 is the exact result length: 21 for "GeneratedJsonAdapter(", 23 for the class
   * name, and 1 for ")".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateReportRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateReportRequestJson {
    var location_id: Long? = null
    var description: String? = null
    var number_of_files: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull here, while an absent key throws
        // missingProperty only at construction.
        0 -> location_id = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("location_id", "location_id", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        2 -> number_of_files = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("number_of_files", "number_of_files", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key, such as "extra": 1, is skipped along with its value, however deeply
          // nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null, which throws here.
    return CreateReportRequestJson(
        location_id = location_id ?: throw Util.missingProperty("location_id", "location_id",
            reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        number_of_files =
            number_of_files ?: throw Util.missingProperty("number_of_files", "number_of_files",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateReportRequestJson?) {
    // This adapter rejects null, so nullable values need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location_id")
    longAdapter.toJson(writer, value_.location_id)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("number_of_files")
    intAdapter.toJson(writer, value_.number_of_files)
    writer.endObject()
  }
}
