/*
 * Converts LocationJson to and from a JSON object keyed id, uuid, name, type and children. The
 * children key goes through a list adapter of LocationJson, so nested locations recurse through
 * the same conversion. fromJson records in a bit mask which keys appeared. It uses that mask to
 * choose between the direct constructor and a reflective one that receives the mask. toJson writes
 * all five keys in a fixed order.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
)
class LocationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LocationJson>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LocationJson").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "name", "type",
      "children")

  private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val childrenAdapter: JsonAdapter<List<LocationJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java),
      emptySet(), "children")

  /**
   * Volatile so that a constructor looked up on one thread is visible to other threads.
   */
  @Volatile
  private var constructorCache: Constructor<LocationJson>? = null

  public override fun fromJson(reader: JsonReader): LocationJson {
    var id: Long? = null
    var uuid: String? = null
    var name: String? = null
    var type: String? = null
    var children: List<LocationJson>? = null

    // Each recognised key clears its own bit: id is bit 0, uuid bit 1, name bit 2, type bit 3 and
    // children bit 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          // The bit is cleared even when the value is a JSON null, so an explicit null counts as
          // supplied rather than left to a default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uuid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          children = childrenAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits are cleared. With only id and name present the mask is
    // 0xfffffffa, so bits 1, 3 and 4 are still set and the reflective path runs.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LocationJson(
          id = id,
          uuid = uuid,
          name = name,
          type = type,
          children = children
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<LocationJson> = this.constructorCache ?:
          LocationJson::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorCache = it
            }
      // The mask marks which arguments were absent, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id,
          uuid,
          name,
          type,
          children,
          mask0,
          null
      )
    }
  }

  /**
   * Null properties are still handed to their adapters here rather than skipped.
   */
  public override fun toJson(writer: JsonWriter, value_: LocationJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("children")
    childrenAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
