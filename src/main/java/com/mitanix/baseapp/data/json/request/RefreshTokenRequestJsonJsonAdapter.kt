/*
 * Reads and writes the token-refresh body {"tenant": ..., "refresh_token": ...}, mapping
 * refresh_token to refreshToken; tenant may be null, but the refresh token must be present and
 * non-null.
 */
package com.mitanix.baseapp.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenRequestJson>() {
    override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenRequestJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("tenant", "refresh_token")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tenant")

    /** refreshToken is required and may not be null; tenant may be missing or null. */
    override fun fromJson(reader: JsonReader): RefreshTokenRequestJson {
        var tenant: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tenant = stringAdapter.fromJson(reader)
                // A JSON null fails right away, naming refreshToken. The elvis is needed because
                // the adapter returns String? while the property is String.
                1 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
            }
        }
        reader.endObject()
        return RefreshTokenRequestJson(
            tenant = tenant,
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenRequestJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null tenant is passed to the adapter as null, so it goes out as JSON null or is
        // dropped, as the writer's serializeNulls setting decides.
        writer.name("tenant"); stringAdapter.toJson(writer, value_.tenant)
        writer.name("refresh_token"); stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
