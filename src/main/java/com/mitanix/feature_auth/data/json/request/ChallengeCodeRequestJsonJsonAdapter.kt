/*
 * Reads and writes a ChallengeCodeRequestJson under the keys user_email and client_info.
 * user_email is required. A JSON null for it fails at once inside the loop, and a body without it
 * fails after endObject, when the object is built. client_info may be absent or null.
 */
package com.mitanix.feature_auth.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class ChallengeCodeRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeCodeRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_email", "client_info")

  /**
   * This one String adapter serves clientInfo as well, so the null check for userEmail is done in
   * fromJson rather than by the adapter.
   */
  private val userEmailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userEmail")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChallengeCodeRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): ChallengeCodeRequestJson {
    var userEmail: String? = null
    var clientInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userEmail = userEmailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userEmail", "user_email", reader)
        1 -> clientInfo = userEmailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Util.missingProperty builds a JsonDataException that names userEmail, user_email and the
    // reader's path.
    return ChallengeCodeRequestJson(
        userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user_email", reader),
        clientInfo = clientInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChallengeCodeRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_email")
    userEmailAdapter.toJson(writer, value_.userEmail)
    writer.name("client_info")
    userEmailAdapter.toJson(writer, value_.clientInfo)
    writer.endObject()
  }
}
