/*
 * Reads and writes CompanyCheckJson with the keys type, company and sso_url, all optional. type
 * and sso_url share a String adapter. company is read into a map from String to Any through a
 * parameterized Map type. Unknown keys are skipped, and absent or null values stay null.
 */
package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CompanyCheckJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyCheckJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "company", "sso_url")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
  /**
   * With Any as the value type, Moshi builds plain values: nested objects become maps, arrays
   * become lists and numbers become Double. So {"company":{"id":3}} yields id 3.0.
   */
  private val companyAdapter: JsonAdapter<Map<String,Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "company")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CompanyCheckJson").append(')') }

  override fun fromJson(reader: JsonReader): CompanyCheckJson {
    var type: String? = null
    var company: Map<String,Any>? = null
    var ssoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader)
        // A JSON null for company leaves the map null.
        1 -> company = companyAdapter.fromJson(reader)
        2 -> ssoUrl = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompanyCheckJson(
        type = type,
        company = company,
        ssoUrl = ssoUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyCheckJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("company")
    companyAdapter.toJson(writer, value_.company)
    writer.name("sso_url")
    typeAdapter.toJson(writer, value_.ssoUrl)
    writer.endObject()
  }
}
