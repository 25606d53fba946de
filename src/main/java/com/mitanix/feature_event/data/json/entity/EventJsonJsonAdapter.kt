/*
 * Converts EventJson to and from a JSON object whose date keys are snake_case ("date_from",
 * "date_to") while the properties are camelCase. fromJson matches each key by its index in
 * options, keeps the last value of a repeated key and skips unknown keys; toJson writes all eight
 * keys in the same order.
 */
package com.mitanix.feature_event.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.baseapp.data.json.entity.ImageJson

@Suppress("unused") // Generated adapters
class EventJsonJsonAdapter(moshi: Moshi) : JsonAdapter<EventJson>() {
  /**
   * The order of these names fixes the indices matched in fromJson; changing one needs the same
   * change there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "date_from", "date_to", "location", "image", "registered")

  /**
   * A primitive long adapter, so id cannot be null: a JSON null id fails when read.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
  /**
   * One String adapter serves title, description, both dates and location.
   */
  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
  private val imageAdapter: JsonAdapter<ImageJson> = moshi.adapter(ImageJson::class.java, emptySet(), "image")
  /**
   * A boxed Boolean, so a missing or null "registered" stays null.
   */
  private val registeredAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "registered")

  /**
   * 31 is the exact length of the text built.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventJson").append(')') }

  override fun fromJson(reader: JsonReader): EventJson {
    var id: Long? = null
    var title: String? = null
    var description: String? = null
    var dateFrom: String? = null
    var dateTo: String? = null
    var location: String? = null
    var image: ImageJson? = null
    var registered: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id throws, naming the property and the reader's path.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = titleAdapter.fromJson(reader)
        2 -> description = titleAdapter.fromJson(reader)
        3 -> dateFrom = titleAdapter.fromJson(reader)
        4 -> dateTo = titleAdapter.fromJson(reader)
        5 -> location = titleAdapter.fromJson(reader)
        6 -> image = imageAdapter.fromJson(reader)
        7 -> registered = registeredAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the unknown key together with its whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id throws; every other absent key stays null.
    return EventJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        description = description,
        dateFrom = dateFrom,
        dateTo = dateTo,
        location = location,
        image = image,
        registered = registered
    )
  }

  /**
   * Writes every key, absent values included.
   */
  override fun toJson(writer: JsonWriter, value_: EventJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("description")
    titleAdapter.toJson(writer, value_.description)
    writer.name("date_from")
    titleAdapter.toJson(writer, value_.dateFrom)
    writer.name("date_to")
    titleAdapter.toJson(writer, value_.dateTo)
    writer.name("location")
    titleAdapter.toJson(writer, value_.location)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("registered")
    registeredAdapter.toJson(writer, value_.registered)
    writer.endObject()
  }
}
