/*
 * Converts a Site to and from a JSON object with Moshi. fromJson needs id, name and isDefault and
 * throws when any of them is null or absent, while timezone may be null or missing. One non-null
 * String adapter serves both id and name, and a separate nullable one serves timezone. Reading
 * timezone clears bit 3 of the mask. If timezone never appears, the cached defaults constructor is
 * called by reflection so that timezone takes its default of null.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SiteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Site>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isDefault",
      "timezone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDefault")

  private val timezoneAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timezone")

  @Volatile
  private var constructorCache: Constructor<Site>? = null

  override fun fromJson(reader: JsonReader): Site {
    reader.beginObject()
    var mask: Int = -1
    var id: String? = null
    var name: String? = null
    var isDefault: Boolean? = null
    var timezone: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // isDefault is a primitive boolean in the constructor lookup, so a null is rejected here
        // rather than passed on.
        2 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
            "isDefault", reader)
        3 -> {
          // timezone is nullable but has a default value
          timezone = timezoneAdapter.fromJson(reader)
          // Bit 3 matches the index of timezone in options and its position as the fourth
          // constructor parameter.
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","name":"b","isDefault":true} leaves the mask at -1, so the reflective
    // branch runs and timezone gets its default.
    if (mask == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Site(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          timezone = timezone)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Site> = this.constructorCache ?:
          Site::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // mask fills the Int flag parameter and null fills the marker parameter, matching the
      // parameter types in the lookup above.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          timezone,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Site?) {
    writeSite(writer, value_)
  }

  fun writeSite(writer: JsonWriter, value_: Site?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.name("timezone")
    timezoneAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }

  /**
   * 26 is the length of GeneratedJsonAdapter(Site).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Site").append(')')
    }
}
