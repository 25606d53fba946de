/*
 * Maps the users/me object to UserJson and back, renaming multi-word wire keys such as first_name
 * and geofencing_token to camelCase properties. fromJson reads scalars with shared String and Long
 * adapters and reads the permission map and agreement list with parameterized collection adapters.
 * It hands company and image to the adapters Moshi supplies for CompanyJson and ImageJson, so a
 * bad nested value fails the whole user. toJson writes all fifteen keys in the same order and
 * passes null fields to the adapters as null.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(UserJson)"

    /**
     * Position in this list is the index selectName returns and that the when in fromJson
     * dispatches on: 0 is id and 14 is phone. Keep the two in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uuid", "email", "first_name", "last_name", "building_id", "status", "language", "geofencing_token", "permissions", "agreements", "company", "image", "contact_link", "phone")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")
    /**
     * Reads an object whose values are booleans, such as {"a": true, "b": false}, into a Map; a
     * non-boolean value fails the read.
     */
    private val permissionsAdapter: JsonAdapter<Map<String, Boolean>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(), "permissions")
    /**
     * Each agreement is read with Moshi's adapter for Any, so inside a map nested objects become
     * Maps and numbers come back as Double.
     */
    private val agreementsAdapter: JsonAdapter<List<Map<String, Any?>>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "agreements")
    /**
     * Nested objects are read by the adapter Moshi resolves for CompanyJson, so its keys and rules
     * apply inside "company".
     */
    private val companyAdapter: JsonAdapter<CompanyJson?> = moshi.adapter(CompanyJson::class.java, emptySet(), "company")
    private val imageAdapter: JsonAdapter<ImageJson?> = moshi.adapter(ImageJson::class.java, emptySet(), "image")

    /** Every key is optional and may be null; unknown keys are skipped. Keys are snake_case on the wire. */
    override fun fromJson(reader: JsonReader): UserJson {
        var id: Long? = null
        var uuid: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var buildingId: Long? = null
        var status: String? = null
        var language: String? = null
        var geofencingToken: String? = null
        var permissions: Map<String, Boolean>? = null
        var agreements: List<Map<String, Any?>>? = null
        var company: CompanyJson? = null
        var image: ImageJson? = null
        var contactLink: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An empty object yields a UserJson whose fields are all null; a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                2 -> email = stringAdapter.fromJson(reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                4 -> lastName = stringAdapter.fromJson(reader)
                5 -> buildingId = longAdapter.fromJson(reader)
                6 -> status = stringAdapter.fromJson(reader)
                7 -> language = stringAdapter.fromJson(reader)
                8 -> geofencingToken = stringAdapter.fromJson(reader)
                9 -> permissions = permissionsAdapter.fromJson(reader)
                // Parses [{"type": "terms", "is_valid": true}] into one map per agreement, keyed
                // by the wire names.
                10 -> agreements = agreementsAdapter.fromJson(reader)
                11 -> company = companyAdapter.fromJson(reader)
                12 -> image = imageAdapter.fromJson(reader)
                13 -> contactLink = stringAdapter.fromJson(reader)
                14 -> phone = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // These are fifteen positional arguments in constructor order. Adding a property to
        // UserJson needs a new option, branch, local and argument here.
        return UserJson(id, uuid, email, firstName, lastName, buildingId, status, language, geofencingToken, permissions, agreements, company, image, contactLink, phone)
    }

    override fun toJson(writer: JsonWriter, value_: UserJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order of the options list, using the same wire names fromJson
        // accepts.
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("uuid"); stringAdapter.toJson(writer, value_.uuid)
        writer.name("email"); stringAdapter.toJson(writer, value_.email)
        writer.name("first_name"); stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name"); stringAdapter.toJson(writer, value_.lastName)
        writer.name("building_id"); longAdapter.toJson(writer, value_.buildingId)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("language"); stringAdapter.toJson(writer, value_.language)
        writer.name("geofencing_token"); stringAdapter.toJson(writer, value_.geofencingToken)
        writer.name("permissions"); permissionsAdapter.toJson(writer, value_.permissions)
        writer.name("agreements"); agreementsAdapter.toJson(writer, value_.agreements)
        writer.name("company"); companyAdapter.toJson(writer, value_.company)
        writer.name("image"); imageAdapter.toJson(writer, value_.image)
        writer.name("contact_link"); stringAdapter.toJson(writer, value_.contactLink)
        writer.name("phone"); stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
