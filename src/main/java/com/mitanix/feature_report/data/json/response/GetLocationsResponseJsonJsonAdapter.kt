/*
 * Reads and writes GetLocationsResponseJson with Moshi. The locations list goes to a list adapter
 * built from the element type, and paging goes to PagingJson's adapter. fromJson accepts the keys
 * in any order and skips unknown ones. It throws when either key is null or absent, so an empty
 * page must still arrive as an empty array. toJson writes locations first, then paging.
 */
package com.mitanix.feature_report.data.json.response

import com.mitanix.baseapp.data.json.entity.LocationJson
import com.mitanix.baseapp.data.json.entity.PagingJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
internal class GetLocationsResponseJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetLocationsResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locations", "paging")

  /**
   * The list type is built with Types.newParameterizedType because a plain class token cannot
   * carry the LocationJson element type.
   */
  private val locationsAdapter: JsonAdapter<List<LocationJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java), emptySet(),
      "locations")

  private val pagingAdapter: JsonAdapter<PagingJson> = moshi.adapter(PagingJson::class.java,
      emptySet(), "paging")

  /**
   * The capacity 46 is 21 for "GeneratedJsonAdapter(", 24 for the class name, and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetLocationsResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): GetLocationsResponseJson {
    var locations: List<LocationJson>? = null
    var paging: PagingJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted, but null throws.
        0 -> locations = locationsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("locations", "locations", reader)
        1 -> paging = pagingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paging", "paging", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing locations key throws before paging is checked.
    return GetLocationsResponseJson(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        paging = paging ?: throw Util.missingProperty("paging", "paging", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetLocationsResponseJson?) {
    // Rejects null, so callers must wrap this adapter with nullSafe to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    locationsAdapter.toJson(writer, value_.locations)
    writer.name("paging")
    pagingAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }
}
