/*
 * Converts RefreshTokenResponseJson to and from a JSON object with the keys "access_token",
 * "expires" and "refresh_token", all read and written through one String adapter. fromJson
 * collects each key into a nullable local, in any order, and skips unknown keys. After the object
 * closes, each absent key raises a missing-property error that names it. writeValue emits the keys
 * in the order listed above.
 */
package com.mitanix.baseapp.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenResponseJson>() {
    /**
     * The position of each name is the selectName result matched below: 0 is access_token, 1 is
     * expires and 2 is refresh_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires",
            "refresh_token")

    /**
     * One String adapter serves all three properties, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "access_token")

    override fun toJson(writer: JsonWriter, value_: RefreshTokenResponseJson?) {
        writeValue(writer, value_)
    }

    override fun fromJson(reader: JsonReader): RefreshTokenResponseJson {
        reader.beginObject()
        var access_token: String? = null
        var expires: String? = null
        var refresh_token: String? = null
        // A repeated key overwrites the earlier value; for example, two "expires" entries keep the
        // second.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                        // Explicit nulls fail at once while reading; for example, {"expires":
                        // null} throws before the other keys are checked.
                        access_token = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("access_token", "access_token", reader)
                        
                    }
                1 -> {
                        expires = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expires", "expires", reader)
                        
                    }
                2 -> {
                        refresh_token = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
                        
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-key checks run only after endObject, because keys may arrive in any order.
        // They are evaluated as access_token, expires, then refresh_token, so the first missing
        // key in that order is the one reported.
        reader.endObject()
        return RefreshTokenResponseJson(
                access_token = access_token ?: throw Util.missingProperty("access_token",
                        "access_token", reader),
                expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
                refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token",
                        "refresh_token", reader)
            )
    }

    fun writeValue(writer: JsonWriter, value_: RefreshTokenResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.access_token)
        writer.name("expires")
        stringAdapter.toJson(writer, value_.expires)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refresh_token)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 = 21 for the prefix + 24 for "RefreshTokenResponseJson" + 1 for the closing
        // parenthesis.
        val s = StringBuilder(46).append("GeneratedJsonAdapter(").append("RefreshTokenResponseJson")
                .append(')')
                .toString()
        return s
    }
}
