/*
 * Moshi adapter for GetContentBlockListResponseJson with its single optional key content_blocks.
 * An absent or null key gives a null list, other keys are skipped, and each element is read by the
 * ContentBlockJson adapter that Moshi supplies.
 */
package com.mitanix.feature_dashboard.data.json.response

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetContentBlockListResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetContentBlockListResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content_blocks")

  /**
   * The element type of List is erased at runtime, so the parameterized type is built explicitly
   * for the lookup.
   */
  private val valueAdapter: JsonAdapter<List<ContentBlockJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, ContentBlockJson::class.java), emptySet(), "content_blocks")

  override fun fromJson(reader: JsonReader): GetContentBlockListResponseJson {
    var content_blocks: List<ContentBlockJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An element that the ContentBlockJson adapter rejects makes the whole response fail.
        0 -> content_blocks = valueAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetContentBlockListResponseJson(content_blocks = content_blocks)
  }

  override fun toJson(writer: JsonWriter, value: GetContentBlockListResponseJson?) {
    // Writing a null response is refused; a caller that needs to write one wraps the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content_blocks")
    valueAdapter.toJson(writer, value.content_blocks)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetContentBlockListResponseJson)"
}
