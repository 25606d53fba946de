/*
 * Reads and writes a CompanyRequestJson, where email is required and client_info is optional. In
 * fromJson a null email throws inside the loop, and a missing email throws once the object is
 * closed. So {"client_info":"x"} fails, while {"email":"a"} yields clientInfo null.
 */
package com.mitanix.feature_auth.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CompanyRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "client_info")

  /**
   * Shared by email and clientInfo; only the email branch adds the null check.
   */
  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CompanyRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CompanyRequestJson {
    var email: String? = null
    var clientInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        1 -> clientInfo = emailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompanyRequestJson(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        clientInfo = clientInfo
    )
  }

  /**
   * Writes email, then client_info. A null clientInfo goes through the nullable String adapter,
   * and whether its key appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CompanyRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("client_info")
    emailAdapter.toJson(writer, value_.clientInfo)
    writer.endObject()
  }
}
