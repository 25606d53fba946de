/*
 * Reads and writes EditProfileRequestJson as an object with the single key user. The nested value
 * goes through Moshi's adapter for UserJson, and user must be present and non-null.
 */
package com.mitanix.feature_profile.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.baseapp.data.json.entity.UserJson

@Suppress("unused") // Generated adapters
class EditProfileRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<EditProfileRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val userAdapter: JsonAdapter<UserJson> = moshi.adapter(UserJson::class.java, emptySet(), "user")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EditProfileRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): EditProfileRequestJson {
    var user: UserJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A user given as JSON null throws at once, before the loop ends.
        0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than user are dropped, so they do not survive a read followed by a write.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without a user key throws missingProperty; there is no default to fall back on.
    return EditProfileRequestJson(
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditProfileRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
