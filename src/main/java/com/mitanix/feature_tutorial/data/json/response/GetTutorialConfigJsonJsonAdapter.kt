/*
 * Reads and writes GetTutorialConfigJson, whose one key is "tutorials". The list is required:
 * fromJson fails on a JSON null and on a missing key, while other keys are skipped. Elements are
 * handled by the adapter Moshi resolves for List<TutorialConfigJson>.
 */
package com.mitanix.feature_tutorial.data.json.response

import com.mitanix.feature_tutorial.data.json.entity.TutorialConfigJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class GetTutorialConfigJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetTutorialConfigJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tutorials")

  /**
   * Builds the List<TutorialConfigJson> type at run time, because a Class object alone cannot
   * carry the element type.
   */
  private val listAdapter: JsonAdapter<List<TutorialConfigJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TutorialConfigJson::class.java), emptySet(), "tutorials")

  override fun toString(): String = "GeneratedJsonAdapter(GetTutorialConfigJson)"

  override fun fromJson(reader: JsonReader): GetTutorialConfigJson {
    var tutorials: List<TutorialConfigJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"tutorials": null} fails here through Util.unexpectedNull, while {"tutorials": []}
        // gives an empty list.
        0 -> tutorials = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tutorials", "tutorials", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {} never sets tutorials, so Util.missingProperty fails it here.
    return GetTutorialConfigJson(tutorials = tutorials ?: throw Util.missingProperty("tutorials", "tutorials", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GetTutorialConfigJson?) {
    // A null value is rejected; writing a nullable value needs this adapter wrapped with nullSafe.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("tutorials")
    listAdapter.toJson(writer, value_.tutorials)
    writer.endObject()
  }
}
