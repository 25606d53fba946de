/*
 * Maps the keys id, name and destination_id of a role object onto AccessRoleJson and back, with
 * one string adapter serving all three fields.
 */
package com.mitanix.component_access.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused") // Generated adapters
class AccessRoleJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AccessRoleJson>() {
  /**
   * The option order fixes the indexes used in fromJson: 0 is id, 1 is name and 2 is
   * destination_id, so the snake-case key lands in destinationId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "destination_id")

  /**
   * Shared by all three fields; a JSON null gives a null property.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(AccessRoleJson)"

  override fun fromJson(reader: JsonReader): AccessRoleJson {
    var id: String? = null
    var name: String? = null
    var destinationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For any other key selectName returns -1 without consuming the name, hence skipName before
      // skipValue; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> destinationId = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccessRoleJson(id = id, name = name, destinationId = destinationId)
  }

  override fun toJson(writer: JsonWriter, value_: AccessRoleJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("destination_id")
    stringAdapter.toJson(writer, value_.destinationId)
    writer.endObject()
  }
}
