/*
 * Reads a booking object into Booking and writes it back. The string ids share one Moshi String
 * adapter, and both dates go through the DateTimeJsonAdapter object. The nested asset and instance
 * objects use nullable adapters from Moshi. fromJson fills seven nullable locals as keys arrive.
 * After endObject it requires the five non-null fields and passes the two optional ones through as
 * found. toJson writes all seven keys in a fixed order.
 */
package com.mitanix.component_booking.data.json.response

import com.mitanix.component_booking.data.json.entity.AssetInstance
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.mitanix.component_booking.data.json.DateTimeJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

/**
 * Reads and writes [Booking]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * id, assetId, instanceId, fromDate, toDate are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class BookingJsonAdapter(moshi: Moshi) : JsonAdapter<Booking>() {
  override fun toString(): String = "GeneratedJsonAdapter(Booking)"

  /**
   * Each name's position is its branch in fromJson, from "id" at 0 to "instance" at 6. The JSON
   * keys from, to, asset and instance map to fromDate, toDate, bookingAsset and assetInstance.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "asset_id", "instance_id", "from", "to", "asset", "instance")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Used as is rather than looked up in Moshi, so date reading and writing do not depend on
   * adapters registered in this Moshi instance.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> =
      DateTimeJsonAdapter

  private val nullableBookingAssetAdapter: JsonAdapter<BookingAsset?> =
      moshi.adapter(BookingAsset::class.java, emptySet(), "bookingAsset")

  private val nullableAssetInstanceAdapter: JsonAdapter<AssetInstance?> =
      moshi.adapter(AssetInstance::class.java, emptySet(), "assetInstance")

  override fun fromJson(reader: JsonReader): Booking {
    var id: String? = null
    var assetId: String? = null
    var instanceId: String? = null
    var fromDate: DateTime? = null
    var toDate: DateTime? = null
    var bookingAsset: BookingAsset? = null
    var assetInstance: AssetInstance? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> assetId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("assetId", "asset_id", reader)
        2 -> instanceId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("instanceId", "instance_id", reader)
        // A JSON null date fails here with fromDate and from in the message; which text forms are
        // accepted is up to DateTimeJsonAdapter.
        3 -> fromDate = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fromDate", "from", reader)
        4 -> toDate = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("toDate", "to", reader)
        // Optional: a missing or null asset key leaves bookingAsset null, and a repeated key keeps
        // the last value.
        5 -> bookingAsset = nullableBookingAssetAdapter.fromJson(reader)
        6 -> assetInstance = nullableAssetInstanceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input with id, asset_id, instance_id and from but no to stops at toDate with a
    // missing-property error; asset and instance may both be absent.
    return Booking(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        assetId = assetId ?: throw Util.missingProperty("assetId", "asset_id", reader),
        instanceId = instanceId ?: throw Util.missingProperty("instanceId", "instance_id", reader),
        fromDate = fromDate ?: throw Util.missingProperty("fromDate", "from", reader),
        toDate = toDate ?: throw Util.missingProperty("toDate", "to", reader),
        bookingAsset = bookingAsset,
        assetInstance = assetInstance
    )
  }

  override fun toJson(writer: JsonWriter, value_: Booking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("asset_id")
    stringAdapter.toJson(writer, value_.assetId)
    writer.name("instance_id")
    stringAdapter.toJson(writer, value_.instanceId)
    writer.name("from")
    dateTimeAdapter.toJson(writer, value_.fromDate)
    writer.name("to")
    dateTimeAdapter.toJson(writer, value_.toDate)
    writer.name("asset")
    nullableBookingAssetAdapter.toJson(writer, value_.bookingAsset)
    writer.name("instance")
    nullableAssetInstanceAdapter.toJson(writer, value_.assetInstance)
    writer.endObject()
  }
}
