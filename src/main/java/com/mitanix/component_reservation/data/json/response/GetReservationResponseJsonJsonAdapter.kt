package com.mitanix.component_reservation.data.json.response

import com.mitanix.component_reservation.data.json.entity.ReservationProductJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [GetReservationResponseJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * product is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class GetReservationResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetReservationResponseJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(GetReservationResponseJson)"

  private val options: JsonReader.Options = JsonReader.Options.of("product")

  /**
   * This delegates to the ReservationProductJson adapter, so a product without id fails this
   * response.
   */
  private val reservationProductJsonAdapter: JsonAdapter<ReservationProductJson> =
      moshi.adapter(ReservationProductJson::class.java, emptySet(), "product")

  override fun fromJson(reader: JsonReader): GetReservationResponseJson {
    var product: ReservationProductJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null product throws here. A missing key throws after endObject.
        0 -> product = reservationProductJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("product", "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The product in the result is never null.
    return GetReservationResponseJson(
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetReservationResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    reservationProductJsonAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
