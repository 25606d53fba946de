/*
 * Reads and writes ShowAgreementResponseJson, an object with the single key agreement. The
 * agreement's own contents are handled by the AgreementJson adapter taken from Moshi. Any other
 * key is skipped. Reading fails if agreement is null or never appears.
 */
package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.feature_auth.data.json.entity.AgreementJson

@Suppress("unused") // Generated adapters
class ShowAgreementResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ShowAgreementResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agreement")

  private val agreementAdapter: JsonAdapter<AgreementJson> = moshi.adapter(AgreementJson::class.java, emptySet(), "agreement")

  /**
   * 47 is the exact length: a 21-character prefix, a 25-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ShowAgreementResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): ShowAgreementResponseJson {
    var agreement: AgreementJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while a missing key leaves the local null until the
        // check after endObject.
        0 -> agreement = agreementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreement", "agreement", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShowAgreementResponseJson(
        agreement = agreement ?: throw Util.missingProperty("agreement", "agreement", reader)
    )
  }

  /**
   * Writes one object holding the key agreement; value_ is nullable only to fit JsonAdapter's
   * signature, and a null throws.
   */
  override fun toJson(writer: JsonWriter, value_: ShowAgreementResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agreement")
    agreementAdapter.toJson(writer, value_.agreement)
    writer.endObject()
  }
}
