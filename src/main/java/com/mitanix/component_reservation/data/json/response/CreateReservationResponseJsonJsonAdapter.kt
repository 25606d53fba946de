package com.mitanix.component_reservation.data.json.response

import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CreateReservationResponseJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * reservation is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class CreateReservationResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateReservationResponseJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(CreateReservationResponseJson)"

  private val options: JsonReader.Options = JsonReader.Options.of("reservation")

  /**
   * This delegates to the ReservationJson adapter, so a reservation lacking id fails the whole
   * response.
   */
  private val reservationJsonAdapter: JsonAdapter<ReservationJson> =
      moshi.adapter(ReservationJson::class.java, emptySet(), "reservation")

  override fun fromJson(reader: JsonReader): CreateReservationResponseJson {
    var reservation: ReservationJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null reservation throws here. A missing key throws after endObject.
        0 -> reservation = reservationJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reservation", "reservation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The result always holds a non-null reservation.
    return CreateReservationResponseJson(
        reservation = reservation ?: throw Util.missingProperty("reservation", "reservation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateReservationResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservation")
    reservationJsonAdapter.toJson(writer, value_.reservation)
    writer.endObject()
  }
}
