/*
 * Unwraps a response object holding a canteens array into GetCanteensResponseJson and writes it
 * back. The list adapter from Moshi reads each element through the CanteenJson adapter. Other
 * top-level keys are skipped, and the list must be present and non-null.
 */
package com.mitanix.component_canteen.data.json.response

import com.mitanix.component_canteen.data.json.entity.CanteenJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class GetCanteensResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetCanteensResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("canteens")

  /**
   * Built once per adapter instance from a List<CanteenJson> parameterized type.
   */
  private val listAdapter: JsonAdapter<List<CanteenJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CanteenJson::class.java), emptySet(), "canteens")

  override fun toString(): String = "GeneratedJsonAdapter(GetCanteensResponseJson)"

  override fun fromJson(reader: JsonReader): GetCanteensResponseJson {
    var canteens: List<CanteenJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "canteens":null throws here, while an empty array [] is accepted and gives an empty
        // list; a failing element aborts the whole read.
        0 -> canteens = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canteens", "canteens", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without canteens, such as {}, throws a missing-property error after endObject.
    return GetCanteensResponseJson(canteens = canteens ?: throw Util.missingProperty("canteens", "canteens", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GetCanteensResponseJson?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("canteens")
    listAdapter.toJson(writer, value_.canteens)
    writer.endObject()
  }
}
