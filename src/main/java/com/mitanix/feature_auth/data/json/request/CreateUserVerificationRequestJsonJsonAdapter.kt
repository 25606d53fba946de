package com.mitanix.feature_auth.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CreateUserVerificationRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserVerificationRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("company_id", "location_id", "message")

  private val companyIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "companyId")
  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreateUserVerificationRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateUserVerificationRequestJson {
    var companyId: Long? = null
    var floorId: Long? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> companyId = companyIdAdapter.fromJson(reader)
        1 -> floorId = companyIdAdapter.fromJson(reader)
        2 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateUserVerificationRequestJson(
        companyId = companyId,
        floorId = floorId,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateUserVerificationRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("company_id")
    companyIdAdapter.toJson(writer, value_.companyId)
    writer.name("location_id")
    companyIdAdapter.toJson(writer, value_.floorId)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
