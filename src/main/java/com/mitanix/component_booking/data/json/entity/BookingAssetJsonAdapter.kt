/*
 * Reads a booking asset object field by field into nullable locals and builds the BookingAsset
 * after endObject. Nested values (images, location, counts, tags, settings) go to the adapters
 * Moshi resolves for their types. Keys may arrive in any order, and a repeated key keeps its last
 * value. toJson writes the eight keys in a fixed order under their JSON names, so instanceCounts
 * goes out as instance_counts and siteId as site_id.
 */
package com.mitanix.component_booking.data.json.entity

import com.mitanix.component_about.data.json.entity.GalleryJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [BookingAsset]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * id is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class BookingAssetJsonAdapter(moshi: Moshi) : JsonAdapter<BookingAsset>() {
  override fun toString(): String = "GeneratedJsonAdapter(BookingAsset)"

  /**
   * A key's position in this list is its branch number in fromJson: "site_id" is 6, so a key
   * appended here needs branch 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "images", "location", "instance_counts", "tags", "site_id", "settings")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One String? adapter serves two keys, name (branch 1) and site_id (branch 6). The "name" label
   * only feeds Moshi's lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Types.newParameterizedType keeps the element type, so each list entry is read as GalleryJson
   * rather than as a raw map.
   */
  private val nullableListOfGalleryJsonAdapter: JsonAdapter<List<GalleryJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GalleryJson::class.java), emptySet(), "images")

  private val nullableLocationAdapter: JsonAdapter<Location?> =
      moshi.adapter(Location::class.java, emptySet(), "location")

  private val nullableInstanceCountsAdapter: JsonAdapter<InstanceCounts?> =
      moshi.adapter(InstanceCounts::class.java, emptySet(), "instanceCounts")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

  private val nullableAssetSettingsAdapter: JsonAdapter<AssetSettings?> =
      moshi.adapter(AssetSettings::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): BookingAsset {
    var id: String? = null
    var name: String? = null
    var images: List<GalleryJson>? = null
    var location: Location? = null
    var instanceCounts: InstanceCounts? = null
    var tags: List<Tag>? = null
    var siteId: String? = null
    var settings: AssetSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id fails here, with the reader at the id value. A missing id fails only
        // after the object is consumed, through missingProperty.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> images = nullableListOfGalleryJsonAdapter.fromJson(reader)
        3 -> location = nullableLocationAdapter.fromJson(reader)
        4 -> instanceCounts = nullableInstanceCountsAdapter.fromJson(reader)
        5 -> tags = nullableListOfTagAdapter.fromJson(reader)
        6 -> siteId = nullableStringAdapter.fromJson(reader)
        7 -> settings = nullableAssetSettingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys, such as extra server fields, are consumed name and value, so the
          // reader stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BookingAsset(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        images = images,
        location = location,
        instanceCounts = instanceCounts,
        tags = tags,
        siteId = siteId,
        settings = settings
    )
  }

  /**
   * A null asset is refused outright. Nested nulls are passed to the nested adapters, which write
   * JSON null for them.
   */
  override fun toJson(writer: JsonWriter, value_: BookingAsset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("images")
    nullableListOfGalleryJsonAdapter.toJson(writer, value_.images)
    writer.name("location")
    nullableLocationAdapter.toJson(writer, value_.location)
    writer.name("instance_counts")
    nullableInstanceCountsAdapter.toJson(writer, value_.instanceCounts)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value_.tags)
    writer.name("site_id")
    nullableStringAdapter.toJson(writer, value_.siteId)
    writer.name("settings")
    nullableAssetSettingsAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
