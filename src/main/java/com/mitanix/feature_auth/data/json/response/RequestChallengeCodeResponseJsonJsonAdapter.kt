/*
 * Reads and writes RequestChallengeCodeResponseJson with Moshi by streaming over the object's
 * names. fromJson matches each name against options, keeps each value in a local and builds the
 * data class at the end. toJson writes the four names back in a fixed order. Every property is
 * nullable, so an absent or null value stays null and no key is required.
 */
package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class RequestChallengeCodeResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RequestChallengeCodeResponseJson>() {
  /**
   * The index order here is what fromJson's branches rely on; the JSON key code_length fills the
   * property codeLength.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code_length", "attempts", "expires")

  /**
   * Serves both String properties, email and expires.
   */
  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
  /**
   * Uses the boxed Int type so a null count can be read; it serves both codeLength and attempts.
   */
  private val codeLengthAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "codeLength")

  /**
   * 54 is the exact length: a 21-character prefix, a 32-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RequestChallengeCodeResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): RequestChallengeCodeResponseJson {
    var email: String? = null
    var codeLength: Int? = null
    var attempts: Int? = null
    var expires: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = emailAdapter.fromJson(reader)
        1 -> codeLength = codeLengthAdapter.fromJson(reader)
        2 -> attempts = codeLengthAdapter.fromJson(reader)
        3 -> expires = emailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array whole, so the reader lands on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequestChallengeCodeResponseJson(
        email = email,
        codeLength = codeLength,
        attempts = attempts,
        expires = expires
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestChallengeCodeResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("code_length")
    codeLengthAdapter.toJson(writer, value_.codeLength)
    writer.name("attempts")
    codeLengthAdapter.toJson(writer, value_.attempts)
    writer.name("expires")
    emailAdapter.toJson(writer, value_.expires)
    writer.endObject()
  }
}
