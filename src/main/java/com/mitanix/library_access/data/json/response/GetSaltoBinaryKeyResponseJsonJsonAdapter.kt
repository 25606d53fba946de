/*
 * Converts GetSaltoBinaryKeyResponseJson to and from a JSON object whose single known field, data,
 * is read and written through a BinaryKeyJson adapter obtained from Moshi. fromJson walks the
 * object's names, skips unknown ones, and requires data to be both present and non-null.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [GetSaltoBinaryKeyResponseJson].
 */
class GetSaltoBinaryKeyResponseJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetSaltoBinaryKeyResponseJson>() {
  /**
   * Index 0 from selectName maps to the data field, and -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<BinaryKeyJson> = moshi.adapter<BinaryKeyJson>(
      BinaryKeyJson::class.java,
      emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetSaltoBinaryKeyResponseJson" +
      ")"

  override fun fromJson(reader: JsonReader): GetSaltoBinaryKeyResponseJson? {
    reader.beginObject()
    var data: BinaryKeyJson? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data fails right here, while an absent data key fails only after the
        // loop, in the constructor call below.
        0 -> data = dataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the loop keeps the last value read, so only the final data entry reaches
    // the constructor.
    return GetSaltoBinaryKeyResponseJson(
        data = data ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetSaltoBinaryKeyResponseJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
