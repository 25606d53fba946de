/*
 * Reads and writes EnablePreCallElevators as an object with one optional boolean key,
 * precall_elevators. None of its keys is required.
 */
package com.mitanix.feature_profile.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class EnablePreCallElevatorsJsonAdapter(moshi: Moshi) : JsonAdapter<EnablePreCallElevators>() {
  private val options: JsonReader.Options = JsonReader.Options.of("precall_elevators")

  private val precall_elevatorsAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "precall_elevators")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EnablePreCallElevators").append(')') }

  override fun fromJson(reader: JsonReader): EnablePreCallElevators {
    var precall_elevators: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the required fields in the other adapters, there is no unexpectedNull check here;
        // a missing key leaves the property null.
        0 -> precall_elevators = precall_elevatorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any other key is skipped with its value, so {"precall_elevators":true,"x":1} reads as
          // precall_elevators = true.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty {} reads as precall_elevators = null.
    return EnablePreCallElevators(
        precall_elevators = precall_elevators
    )
  }

  override fun toJson(writer: JsonWriter, value_: EnablePreCallElevators?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("precall_elevators")
    precall_elevatorsAdapter.toJson(writer, value_.precall_elevators)
    writer.endObject()
  }
}
