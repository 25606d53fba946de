/*
 * Unwraps the companies/{id} answer {"company": {...}} into GetCompanyDetailResponseJson, letting
 * the CompanyJson adapter read the inner object.
 */
package com.mitanix.baseapp.data.json.response

import com.mitanix.baseapp.data.json.entity.CompanyJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Reads and writes GetCompanyDetailResponseJson; "company" must be there and not null. */
class GetCompanyDetailResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetCompanyDetailResponseJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(GetCompanyDetailResponseJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("company")

    /**
     * The inner object's fields are all optional there, so {"company": {}} succeeds with a
     * CompanyJson whose fields are null.
     */
    private val companyAdapter: JsonAdapter<CompanyJson> = moshi.adapter(CompanyJson::class.java, emptySet(), "company")

    override fun fromJson(reader: JsonReader): GetCompanyDetailResponseJson {
        var company: CompanyJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than company are skipped whole, nested contents included.
            when (reader.selectName(options)) {
                0 -> company = companyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company", "company", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with null only when no company key was seen; {"company": null} has already
        // failed in the loop.
        return GetCompanyDetailResponseJson(company ?: throw Util.missingProperty("company", "company", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GetCompanyDetailResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        // The company is written as a nested object, so the output has the same {"company": {...}}
        // shape that fromJson accepts.
        companyAdapter.toJson(writer, value_.company)
        writer.endObject()
    }
}
