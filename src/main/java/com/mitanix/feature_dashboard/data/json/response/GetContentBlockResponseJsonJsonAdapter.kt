/*
 * Moshi adapter for GetContentBlockResponseJson. It reads the single optional key content_block
 * through the ContentBlockJson adapter that Moshi supplies, leaves the field null when the key is
 * missing, and skips every other key.
 */
package com.mitanix.feature_dashboard.data.json.response

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetContentBlockResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetContentBlockResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content_block")

  private val valueAdapter: JsonAdapter<ContentBlockJson> = moshi.adapter(ContentBlockJson::class.java, emptySet(), "content_block")

  override fun fromJson(reader: JsonReader): GetContentBlockResponseJson {
    var content_block: ContentBlockJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Anything thrown while reading the nested block propagates out of this call unchanged.
        0 -> content_block = valueAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetContentBlockResponseJson(content_block = content_block)
  }

  override fun toJson(writer: JsonWriter, value: GetContentBlockResponseJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content_block")
    // With the writer's default of not serializing nulls, a null block leaves an empty object.
    valueAdapter.toJson(writer, value.content_block)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetContentBlockResponseJson)"
}
