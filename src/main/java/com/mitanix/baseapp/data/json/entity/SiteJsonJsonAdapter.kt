/*
 * Reads and writes SiteJson as a JSON object with keys id, name and is_default. fromJson loops
 * over the keys in any order and drops unknown ones. It throws if any of the three is null or
 * absent. toJson writes all three keys in a fixed order.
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
public class SiteJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SiteJson>() {
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SiteJson").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "is_default")

  /**
   * Shared by id and name; the "id" argument only labels the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_default")

  public override fun fromJson(reader: JsonReader): SiteJson {
    var id: String? = null
    var name: String? = null
    var is_default: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The case numbers are indexes into options: 0 is id, 1 is name and 2 is is_default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, so only the last occurrence reaches the
          // constructor.
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          is_default = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_default", "is_default", reader)
        }
      }
    }
    reader.endObject()
    // These checks run after the whole object is consumed. A null value therefore fails while
    // reading, but an absent key fails only here, with id checked first.
    return SiteJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        is_default = is_default ?: throw Util.missingProperty("is_default", "is_default", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SiteJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("is_default")
    booleanAdapter.toJson(writer, value_.is_default)
    writer.endObject()
  }
}
