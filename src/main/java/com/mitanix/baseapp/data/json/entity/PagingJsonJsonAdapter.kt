/*
 * Reads and writes PagingJson as a JSON object keyed is_last and total_items. fromJson accepts the
 * keys in any order and skips unknown ones. It fails on an explicit null and on a missing key,
 * since neither property has a fallback. toJson always writes both keys.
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
public class PagingJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PagingJson>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PagingJson").append(')')
    }

  /**
   * The index order here fixes the case numbers in fromJson: 0 is is_last and 1 is total_items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_last", "total_items")

  private val isLastAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLast")

  private val totalItemsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "totalItems")

  public override fun fromJson(reader: JsonReader): PagingJson {
    var isLast: Boolean? = null
    var totalItems: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // In these errors the first name is the Kotlin property and the second is the JSON key.
          isLast = isLastAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isLast", "is_last", reader)
        }
        1 -> {
          totalItems = totalItemsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalItems", "total_items", reader)
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an empty object produces an error naming isLast even
    // though total_items is missing too.
    return PagingJson(
        isLast = isLast ?: throw Util.missingProperty("isLast", "is_last", reader),
        totalItems = totalItems ?: throw Util.missingProperty("totalItems", "total_items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PagingJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_last")
    isLastAdapter.toJson(writer, value_.isLast)
    writer.name("total_items")
    totalItemsAdapter.toJson(writer, value_.totalItems)
    writer.endObject()
  }
}
