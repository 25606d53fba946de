/*
 * Reads and writes the session response with Moshi. fromJson walks the object's names and keeps
 * each value in a nullable local. Only after endObject does it check that access_token,
 * refresh_token and user were all seen, and then it builds ResponseChallengeCodeResponseJson.
 * toJson writes the same four names in a fixed order. Only expires may be absent or null.
 */
package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.baseapp.data.json.entity.UserJson

@Suppress("unused") // Generated adapters
class ResponseChallengeCodeResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseChallengeCodeResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token", "expires", "user")

  /**
   * One String adapter reads all three string fields, including the optional expires.
   */
  private val access_tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "access_token")
  private val userAdapter: JsonAdapter<UserJson> = moshi.adapter(UserJson::class.java, emptySet(), "user")

  /**
   * 55 is the exact length: a 21-character prefix, a 33-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ResponseChallengeCodeResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): ResponseChallengeCodeResponseJson {
    var access_token: String? = null
    var refresh_token: String? = null
    var expires: String? = null
    var user: UserJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, naming the field and the
        // reader's path; an absent field is caught later by missingProperty.
        0 -> access_token = access_tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token", "access_token", reader)
        1 -> refresh_token = access_tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
        // There is no null check here, so expires stays null when it is absent or null.
        2 -> expires = access_tokenAdapter.fromJson(reader)
        3 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object is read. For example,
    // {"access_token":"a","user":{}} gets through the loop and fails here on refresh_token.
    return ResponseChallengeCodeResponseJson(
        access_token = access_token ?: throw Util.missingProperty("access_token", "access_token", reader),
        refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token", "refresh_token", reader),
        expires = expires,
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseChallengeCodeResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    access_tokenAdapter.toJson(writer, value_.access_token)
    writer.name("refresh_token")
    access_tokenAdapter.toJson(writer, value_.refresh_token)
    writer.name("expires")
    access_tokenAdapter.toJson(writer, value_.expires)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
