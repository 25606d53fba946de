/*
 * fromJson reads the one key reservations through a parameterized List adapter, which reads each
 * element with the ReservationJson adapter, and skips every other key. toJson writes the list back
 * under the same key. A bad element fails the whole reply, since the element's error passes out of
 * the list adapter.
 */
package com.mitanix.component_reservation.data.json.response

import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [GetMyReservationListResponseJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * reservations is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class GetMyReservationListResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetMyReservationListResponseJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(GetMyReservationListResponseJson)"

  /**
   * Index 0 from selectName is reservations; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservations")

  private val listOfReservationJsonAdapter: JsonAdapter<List<ReservationJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReservationJson::class.java), emptySet(), "reservations")

  override fun fromJson(reader: JsonReader): GetMyReservationListResponseJson {
    var reservations: List<ReservationJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; a JSON null throws at once.
        0 -> reservations = listOfReservationJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reservations", "reservations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} throws missingProperty for reservations, while {"reservations":[]} gives an
    // empty list.
    return GetMyReservationListResponseJson(
        reservations = reservations ?: throw Util.missingProperty("reservations", "reservations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetMyReservationListResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservations")
    listOfReservationJsonAdapter.toJson(writer, value_.reservations)
    writer.endObject()
  }
}
