/*
 * Reads and writes GetCardProvidersJson: the data array is handed to a list adapter built by
 * Moshi, which reads each element with the adapter Moshi holds for CardProviderJson.
 */
package com.mitanix.component_access.data.json.response

import com.mitanix.baseapp.data.json.entity.CardProviderJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetCardProvidersJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetCardProvidersJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Looked up once; the element type passed to newParameterizedType decides which adapter reads
   * each provider, so changing CardProviderJson's adapter changes how every element is read.
   */
  private val nullableListOfCardProviderJsonAdapter: JsonAdapter<List<CardProviderJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardProviderJson::class.java), emptySet(), "data")

  public override fun toString(): String = "GeneratedJsonAdapter(GetCardProvidersJson)"

  /** Unknown keys are skipped; a missing data list stays null. */
  public override fun fromJson(reader: JsonReader): GetCardProvidersJson {
    var data: List<CardProviderJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated data key replaces the earlier list.
        0 -> data = nullableListOfCardProviderJsonAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return GetCardProvidersJson(data = data)
  }

  public override fun toJson(writer: JsonWriter, value_: GetCardProvidersJson?) {
    // A null response is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfCardProviderJsonAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
