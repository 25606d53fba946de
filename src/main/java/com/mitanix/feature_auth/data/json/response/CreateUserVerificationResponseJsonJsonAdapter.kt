/*
 * Reads and writes CreateUserVerificationResponseJson, whose only key, verification, holds a
 * nested object. That object is handed to the VerificationJson adapter obtained from Moshi, which
 * handles its own keys. An absent verification leaves the field null.
 */
package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.feature_auth.data.json.entity.VerificationJson

@Suppress("unused") // Generated adapters
class CreateUserVerificationResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserVerificationResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification")

  /**
   * Moshi supplies the adapter for VerificationJson, so user_id and status are parsed by that
   * adapter, not here.
   */
  private val verificationAdapter: JsonAdapter<VerificationJson> = moshi.adapter(VerificationJson::class.java, emptySet(), "verification")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CreateUserVerificationResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateUserVerificationResponseJson {
    var verification: VerificationJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Skipping unknown keys here covers only this outer level; unknown keys inside
        // verification are skipped by the nested adapter.
        0 -> verification = verificationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateUserVerificationResponseJson(
        verification = verification
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateUserVerificationResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification")
    verificationAdapter.toJson(writer, value_.verification)
    writer.endObject()
  }
}
