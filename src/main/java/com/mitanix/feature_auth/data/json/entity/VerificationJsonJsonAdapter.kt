/*
 * Reads and writes the two-field VerificationJson, mapping the JSON key user_id to userId and
 * status to status. Both fields are optional: an absent key or a JSON null leaves the field null.
 * Unknown keys are skipped, so {"user_id":7,"other":true} gives userId 7 and status null.
 */
package com.mitanix.feature_auth.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class VerificationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "status")

  /**
   * This is a boxed Long, so user_id may be null or missing without an error.
   */
  private val userIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")
  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerificationJson").append(')') }

  override fun fromJson(reader: JsonReader): VerificationJson {
    var userId: Long? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = userIdAdapter.fromJson(reader)
        1 -> status = statusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationJson(
        userId = userId,
        status = status
    )
  }

  /**
   * Writes user_id before status, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: VerificationJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    userIdAdapter.toJson(writer, value_.userId)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
