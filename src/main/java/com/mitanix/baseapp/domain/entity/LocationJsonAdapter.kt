/*
 * Converts a Location to and from a JSON object with Moshi. fromJson requires id and name and
 * accepts null for uuid and type. It reads locations as a list of Location, so nested children go
 * through the adapter Moshi provides for Location. Only locations has a default, so the mask
 * tracks that one property and chooses between the direct constructor and a cached reflective call
 * to the defaults constructor. writeLocation writes id, uuid, name, type and locations in that
 * order.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Location>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "name", "type",
      "locations")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val locationsAdapter: JsonAdapter<List<Location>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Location::class.java), emptySet(),
      "locations")

  @Volatile
  private var constructorCache: Constructor<Location>? = null

  override fun fromJson(reader: JsonReader): Location {
    reader.beginObject()
    // Only bit 4 is ever cleared; it is the index of locations in options and its position among
    // the constructor parameters.
    var mask = -1
    var id: Long? = null
    var uuid: String? = null
    var name: String? = null
    var type: String? = null
    var locations: List<Location>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id fails here at once, while an absent id fails only after the object
          // ends, through missingProperty.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          uuid = stringAdapter.fromJson(reader)
        }
        2 -> {
          name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
        }
        4 -> {
          locations = locationsAdapter.fromJson(reader)
          // locations is nullable but has a default value
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffef only when locations appeared, even as null. Otherwise it stays
    // -1, and the defaults constructor gives locations its default of null.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Location(
          id = id ?: throw Util.missingProperty("id", "id",
            reader), 
          uuid = uuid, 
          name = name ?: throw Util.missingProperty("name", "name",
            reader), 
          type = type,
          locations = locations
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Location> = this.constructorCache ?:
          Location::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // id and name are checked the same way in both branches, so a missing one throws whichever
      // constructor is chosen. mask and null fill the trailing flag and marker parameters.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          uuid,
          name ?: throw Util.missingProperty("name", "name",
            reader),
          type,
          locations,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Location?) {
    writeLocation(writer, value_)
  }

  fun writeLocation(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("locations")
    locationsAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }

  /**
   * 30 is the length of GeneratedJsonAdapter(Location).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Location").append(')')
    }
}
