/*
 * Reads and writes CreateUserVerificationRequestJson. All six fields are optional, so no input key
 * is required and nulls pass through. Two shared adapters cover every field: firstNameAdapter
 * handles the three String fields and companyIdAdapter the three Long ids. The names are snake
 * case, except that the floorId property travels under the JSON key location_id in both
 * directions.
 */
package com.mitanix.feature_auth.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class CreateUserVerificationRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUserVerificationRequestJson>() {
  /**
   * Index 4 is location_id, which fromJson stores in floorId; a key named floor_id is not in this
   * list and is skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name", "company_id", "building_id", "location_id", "phone")

  private val firstNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")
  /**
   * This is a boxed Long, so company_id, building_id and location_id can each be absent or null.
   */
  private val companyIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "companyId")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreateUserVerificationRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateUserVerificationRequestJson {
    var firstName: String? = null
    var lastName: String? = null
    var companyId: Long? = null
    var buildingId: Long? = null
    var floorId: Long? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = firstNameAdapter.fromJson(reader)
        1 -> lastName = firstNameAdapter.fromJson(reader)
        2 -> companyId = companyIdAdapter.fromJson(reader)
        3 -> buildingId = companyIdAdapter.fromJson(reader)
        // For example, {"location_id":12} gives floorId 12 and leaves every other field null.
        4 -> floorId = companyIdAdapter.fromJson(reader)
        5 -> phone = firstNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateUserVerificationRequestJson(
        firstName = firstName,
        lastName = lastName,
        companyId = companyId,
        buildingId = buildingId,
        floorId = floorId,
        phone = phone
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateUserVerificationRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    firstNameAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    firstNameAdapter.toJson(writer, value_.lastName)
    writer.name("company_id")
    companyIdAdapter.toJson(writer, value_.companyId)
    writer.name("building_id")
    companyIdAdapter.toJson(writer, value_.buildingId)
    // floorId is written back under location_id, so a round trip keeps the value.
    writer.name("location_id")
    companyIdAdapter.toJson(writer, value_.floorId)
    writer.name("phone")
    firstNameAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
