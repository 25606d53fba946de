package com.mitanix.feature_auth.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CompanyCheckJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyCheckJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("company_id", "company_name", "forbidden")

  private val companyIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "companyId")
  private val companyNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "companyName")
  private val forbiddenAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "forbidden")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CompanyCheckJson").append(')') }

  override fun fromJson(reader: JsonReader): CompanyCheckJson {
    var companyId: Long? = null
    var companyName: String? = null
    var forbidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> companyId = companyIdAdapter.fromJson(reader)
        1 -> companyName = companyNameAdapter.fromJson(reader)
        2 -> forbidden = forbiddenAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompanyCheckJson(
        companyId = companyId,
        companyName = companyName,
        forbidden = forbidden
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyCheckJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("company_id")
    companyIdAdapter.toJson(writer, value_.companyId)
    writer.name("company_name")
    companyNameAdapter.toJson(writer, value_.companyName)
    writer.name("forbidden")
    forbiddenAdapter.toJson(writer, value_.forbidden)
    writer.endObject()
  }
}
