/*
 * Parses the bookable-spots response by hand, walking the companies array and each company's
 * spots_allowed object with their own option sets, and writes the same nested shape back. fromJson
 * owns the outer object and the array, while readCompany owns one company object and reads its
 * spots_allowed inline, so every nested begin has its matching end before control returns.
 */
package com.mitanix.component_access.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads the companies and their spots_allowed objects in one pass; unknown keys are skipped. */
public class GetCompanyParkingSpotsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetCompanyParkingSpotsResponseJson>() {
  /**
   * Each object level has its own options set; the indexes from selectName refer to the set passed
   * in, so each level must use its own.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("companies")
  private val companyOptions: JsonReader.Options = JsonReader.Options.of("uuid", "spots_allowed")
  private val allowedOptions: JsonReader.Options = JsonReader.Options.of("total", "bookable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  public override fun toString(): String = "GeneratedJsonAdapter(GetCompanyParkingSpotsResponseJson)"

  public override fun fromJson(reader: JsonReader): GetCompanyParkingSpotsResponseJson {
    // Filled in place, so a missing or null companies key gives an empty list, and a repeated
    // companies key appends both arrays.
    val companies = ArrayList<GetCompanyParkingSpotsResponseJson.CompanyJson>()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array is skipped so that beginArray is never called on a null token.
        0 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else {
          reader.beginArray()
          while (reader.hasNext()) companies.add(readCompany(reader))
          reader.endArray()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCompanyParkingSpotsResponseJson(companies)
  }

  /**
   * Expects the reader at the start of a company object. For example,
   * {"uuid":"a","spots_allowed":{"total":5}} yields CompanyJson("a", SpotsAllowedJson(5, null)),
   * and a null spots_allowed yields CompanyJson("a", null).
   */
  private fun readCompany(reader: JsonReader): GetCompanyParkingSpotsResponseJson.CompanyJson {
    var uuid: String? = null
    var allowed: GetCompanyParkingSpotsResponseJson.SpotsAllowedJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(companyOptions)) {
        0 -> uuid = nullableStringAdapter.fromJson(reader)
        1 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else {
          var total: Int? = null
          var bookable: Int? = null
          reader.beginObject()
          while (reader.hasNext()) {
            when (reader.selectName(allowedOptions)) {
              0 -> total = nullableIntAdapter.fromJson(reader)
              1 -> bookable = nullableIntAdapter.fromJson(reader)
              else -> {
                reader.skipName()
                reader.skipValue()
              }
            }
          }
          reader.endObject()
          // An empty spots_allowed object still gives SpotsAllowedJson(null, null), unlike a null
          // one, which leaves allowed null.
          allowed = GetCompanyParkingSpotsResponseJson.SpotsAllowedJson(total, bookable)
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCompanyParkingSpotsResponseJson.CompanyJson(uuid, allowed)
  }

  public override fun toJson(writer: JsonWriter, value_: GetCompanyParkingSpotsResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companies")
    writer.beginArray()
    for (company in value_.companies) {
      writer.beginObject()
      writer.name("uuid")
      nullableStringAdapter.toJson(writer, company.uuid)
      writer.name("spots_allowed")
      val allowed = company.spotsAllowed
      // A null spots_allowed is written as JSON null through the writer, mirroring how fromJson
      // reads it.
      if (allowed == null) writer.nullValue() else {
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, allowed.total)
        writer.name("bookable")
        nullableIntAdapter.toJson(writer, allowed.bookable)
        writer.endObject()
      }
      writer.endObject()
    }
    writer.endArray()
    writer.endObject()
  }
}
