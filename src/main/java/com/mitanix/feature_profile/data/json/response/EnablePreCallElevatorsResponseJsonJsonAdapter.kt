/*
 * Reads and writes EnablePreCallElevatorsResponseJson as an object with one required key, data.
 * The nested object is read by the adapter Moshi resolves for EnablePreCallElevators.
 */
package com.mitanix.feature_profile.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.feature_profile.domain.entity.EnablePreCallElevators

@Suppress("unused") // Generated adapters
class EnablePreCallElevatorsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<EnablePreCallElevatorsResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<EnablePreCallElevators> = moshi.adapter(EnablePreCallElevators::class.java, emptySet(), "data")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("EnablePreCallElevatorsResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): EnablePreCallElevatorsResponseJson {
    var data: EnablePreCallElevators? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A data value of null throws unexpectedNull. For example,
        // {"data":{"precall_elevators":true}} yields data with precall_elevators set to true.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any other top-level key is skipped along with its value, whatever its type.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without data throws missingProperty, so an empty {} is rejected.
    return EnablePreCallElevatorsResponseJson(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EnablePreCallElevatorsResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
