/*
 * Converts GuestJson to and from an object with the keys name, surname, email, language and
 * trusted. fromJson fills locals in any key order and skips unknown keys. The four strings may be
 * null or missing, but trusted must be present and non-null or the call throws. A single String
 * adapter serves all four text fields, and toJson writes the five keys in a fixed order.
 */
package com.mitanix.component_invite.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class GuestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GuestJson>() {
  /**
   * Each key's index here is the branch number used in fromJson, from 0 for name to 4 for trusted.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "surname", "email", "language", "trusted")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
  /**
   * Built from the primitive boolean class, for the required trusted flag.
   */
  private val trustedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "trusted")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GuestJson").append(')') }

  override fun fromJson(reader: JsonReader): GuestJson {
    var name: String? = null
    var surname: String? = null
    var email: String? = null
    var language: String? = null
    var trusted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader)
        1 -> surname = nameAdapter.fromJson(reader)
        2 -> email = nameAdapter.fromJson(reader)
        3 -> language = nameAdapter.fromJson(reader)
        // So {"trusted":null} throws here, while {"name":null,"trusted":true} parses with a null
        // name.
        4 -> trusted = trustedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trusted", "trusted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GuestJson(
        name = name,
        surname = surname,
        email = email,
        language = language,
        trusted = trusted ?: throw Util.missingProperty("trusted", "trusted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GuestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("surname")
    nameAdapter.toJson(writer, value_.surname)
    writer.name("email")
    nameAdapter.toJson(writer, value_.email)
    writer.name("language")
    nameAdapter.toJson(writer, value_.language)
    writer.name("trusted")
    trustedAdapter.toJson(writer, value_.trusted)
    writer.endObject()
  }
}
