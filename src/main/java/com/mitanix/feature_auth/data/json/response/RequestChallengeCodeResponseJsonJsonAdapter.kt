package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class RequestChallengeCodeResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RequestChallengeCodeResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_email", "expires")

  private val userEmailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userEmail")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RequestChallengeCodeResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): RequestChallengeCodeResponseJson {
    var userEmail: String? = null
    var expires: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userEmail = userEmailAdapter.fromJson(reader)
        1 -> expires = userEmailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequestChallengeCodeResponseJson(
        userEmail = userEmail,
        expires = expires
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestChallengeCodeResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_email")
    userEmailAdapter.toJson(writer, value_.userEmail)
    writer.name("expires")
    userEmailAdapter.toJson(writer, value_.expires)
    writer.endObject()
  }
}
