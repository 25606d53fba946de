/*
 * Reads and writes a ResponseChallengeCodeRequestJson with the keys user_email, verification_code
 * and device_guid. The first two are required and device_guid is optional; the property deviceGUID
 * is spelled device_guid in JSON. All three are Strings and share one adapter.
 */
package com.mitanix.feature_auth.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class ResponseChallengeCodeRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseChallengeCodeRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_email", "verification_code", "device_guid")

  /**
   * Shared by all three fields; fromJson checks which fields are required, not the adapter.
   */
  private val userEmailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userEmail")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ResponseChallengeCodeRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): ResponseChallengeCodeRequestJson {
    var userEmail: String? = null
    var verificationCode: String? = null
    var deviceGUID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userEmail = userEmailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userEmail", "user_email", reader)
        // A JSON null for verification_code throws here while the object is still being read,
        // which is earlier than the check for a missing key after endObject.
        1 -> verificationCode = userEmailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationCode", "verification_code", reader)
        2 -> deviceGUID = userEmailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so a body missing both required keys reports userEmail
    // first.
    return ResponseChallengeCodeRequestJson(
        userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user_email", reader),
        verificationCode = verificationCode ?: throw Util.missingProperty("verificationCode", "verification_code", reader),
        deviceGUID = deviceGUID
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseChallengeCodeRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_email")
    userEmailAdapter.toJson(writer, value_.userEmail)
    writer.name("verification_code")
    userEmailAdapter.toJson(writer, value_.verificationCode)
    writer.name("device_guid")
    userEmailAdapter.toJson(writer, value_.deviceGUID)
    writer.endObject()
  }
}
