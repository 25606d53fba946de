/*
 * Unwraps a response object holding a menus array into GetLunchMenusResponseJson and writes it
 * back. Elements are read through the LunchMenuJson adapter that Moshi supplies for the
 * parameterized list. Unrelated keys are skipped, and the menus list must be present and non-null.
 */
package com.mitanix.component_canteen.data.json.response

import com.mitanix.component_canteen.data.json.entity.LunchMenuJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class GetLunchMenusResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetLunchMenusResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("menus")

  /**
   * Built once per adapter instance from a List<LunchMenuJson> parameterized type.
   */
  private val listAdapter: JsonAdapter<List<LunchMenuJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LunchMenuJson::class.java), emptySet(), "menus")

  override fun toString(): String = "GeneratedJsonAdapter(GetLunchMenusResponseJson)"

  override fun fromJson(reader: JsonReader): GetLunchMenusResponseJson {
    var menus: List<LunchMenuJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "menus":null throws here, while [] gives an empty list; a failing element aborts the
        // whole read.
        0 -> menus = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menus", "menus", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without menus, such as {}, throws a missing-property error after endObject.
    return GetLunchMenusResponseJson(menus = menus ?: throw Util.missingProperty("menus", "menus", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GetLunchMenusResponseJson?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("menus")
    listAdapter.toJson(writer, value_.menus)
    writer.endObject()
  }
}
