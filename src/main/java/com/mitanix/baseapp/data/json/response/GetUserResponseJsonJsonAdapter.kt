/*
 * Converts GetUserResponseJson to and from a JSON object with one key, "user", and hands the
 * nested value to a UserJson adapter taken from the given Moshi instance. fromJson walks every
 * key, keeps the last "user" value seen, and checks that the key was present only after the object
 * closes. toJson simply calls writeValue, so both reject a null value.
 */
package com.mitanix.baseapp.data.json.response

import com.mitanix.baseapp.data.json.entity.UserJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUserResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUserResponseJson>() {
    /**
     * selectName returns 0 for "user" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val userAdapter: JsonAdapter<UserJson> = moshi.adapter(UserJson::class.java, emptySet(),
            "user")

    override fun toJson(writer: JsonWriter, value_: GetUserResponseJson?) {
        writeValue(writer, value_)
    }

    override fun fromJson(reader: JsonReader): GetUserResponseJson {
        reader.beginObject()
        var user: UserJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                        // An explicit JSON null for "user" fails here, while an absent key fails
                        // later, when the object is built.
                        user = userAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("user", "user", reader)
                        
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetUserResponseJson(
                user = user ?: throw Util.missingProperty("user", "user", reader)
            )
    }

    fun writeValue(writer: JsonWriter, value_: GetUserResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is the exact length: 21 for the prefix, 19 for "GetUserResponseJson"
        // and 1 for the closing parenthesis.
        val s = StringBuilder(41).append("GeneratedJsonAdapter(").append("GetUserResponseJson")
                .append(')')
                .toString()
        return s
    }
}
