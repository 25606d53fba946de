/*
 * Moshi adapter for WidgetJson. Only type is required, and reading throws when it is null or
 * absent; layout, position and title stay null when missing or null. Unknown keys are skipped, and
 * toJson writes all four keys in a fixed order.
 */
package com.mitanix.feature_dashboard.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetJson>() {
  /**
   * A name's index in this list is its branch number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "layout", "position", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * The boxed Int lets a JSON null position become null. A fractional number such as 1.5 is
   * rejected by the reader.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

  override fun fromJson(reader: JsonReader): WidgetJson {
    var type: String? = null
    var layout: String? = null
    var position: Int? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, an object holding only "position": 2 ends in missingProperty for type,
        // while one holding only "type": "x" yields null layout, position and title.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> layout = stringAdapter.fromJson(reader)
        2 -> position = intAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetJson(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        layout = layout,
        position = position,
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("layout")
    stringAdapter.toJson(writer, value.layout)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WidgetJson)"
}
