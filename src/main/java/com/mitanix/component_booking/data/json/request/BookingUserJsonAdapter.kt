/*
 * Converts one participant object between JSON and BookingUser. fromJson collects user_name and
 * owner into nullable locals while it walks the object, then builds the data class after
 * endObject, so key order in the input does not matter. toJson always writes user_name before
 * owner.
 */
package com.mitanix.component_booking.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [BookingUser]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * userName, owner are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class BookingUserJsonAdapter(moshi: Moshi) : JsonAdapter<BookingUser>() {
  override fun toString(): String = "GeneratedJsonAdapter(BookingUser)"

  /**
   * The order here fixes the indices used by fromJson: "user_name" is 0 and "owner" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_name", "owner")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "userName")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "owner")

  override fun fromJson(reader: JsonReader): BookingUser {
    var userName: String? = null
    var owner: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, before the rest of the object is read, and the error
        // names both the Kotlin property and the JSON key.
        0 -> userName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userName", "user_name", reader)
        1 -> owner = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("owner", "owner", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is read: {"user_name":"a"} fails on owner,
    // while {"owner":true,"user_name":"a"} succeeds despite its key order.
    return BookingUser(
        userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookingUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_name")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("owner")
    booleanAdapter.toJson(writer, value_.owner)
    writer.endObject()
  }
}
