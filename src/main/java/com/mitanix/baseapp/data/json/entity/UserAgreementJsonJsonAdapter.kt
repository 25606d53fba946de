/*
 * Reads and writes UserAgreementJson as a JSON object with keys type and is_valid. fromJson
 * accepts them in any order and skips unrecognised keys. It throws for a null or missing value
 * because both properties are required. toJson writes type and then is_valid.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
)
public class UserAgreementJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserAgreementJson>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserAgreementJson").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "is_valid")

  /**
   * The "type" argument only names the property in error messages; the adapter itself is a plain
   * String adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_valid")

  public override fun fromJson(reader: JsonReader): UserAgreementJson {
    var type: String? = null
    var is_valid: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          // A JSON null fails here at once. A string such as "true" also fails, inside the Boolean
          // adapter, rather than being converted.
          is_valid = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_valid", "is_valid", reader)
        }
      }
    }
    reader.endObject()
    return UserAgreementJson(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        is_valid = is_valid ?: throw Util.missingProperty("is_valid", "is_valid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UserAgreementJson?) {
    // Null input is rejected here rather than written as JSON null, so callers that need nulls
    // must wrap the adapter as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("is_valid")
    booleanAdapter.toJson(writer, value_.is_valid)
    writer.endObject()
  }
}
