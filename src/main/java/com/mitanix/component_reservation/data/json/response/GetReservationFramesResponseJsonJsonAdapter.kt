/*
 * fromJson reads the key frames as a list whose elements go through the ReservationFrameJson
 * adapter, and skips all other keys. frames must be present and not null. toJson writes the list
 * under frames. An element lacking date_start or date_end makes the whole reply fail.
 */
package com.mitanix.component_reservation.data.json.response

import com.mitanix.component_reservation.data.json.entity.ReservationFrameJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [GetReservationFramesResponseJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * frames is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class GetReservationFramesResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetReservationFramesResponseJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(GetReservationFramesResponseJson)"

  /**
   * With only one known key, selectName returns 0 for frames and -1 otherwise.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("frames")

  /**
   * Built from List and ReservationFrameJson, so Moshi supplies a collection adapter that
   * delegates each element.
   */
  private val listOfReservationFrameJsonAdapter: JsonAdapter<List<ReservationFrameJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReservationFrameJson::class.java), emptySet(), "frames")

  override fun fromJson(reader: JsonReader): GetReservationFramesResponseJson {
    var frames: List<ReservationFrameJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> frames = listOfReservationFrameJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("frames", "frames", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"frames":[],"extra":1} skips extra and gives an empty frames list.
    return GetReservationFramesResponseJson(
        frames = frames ?: throw Util.missingProperty("frames", "frames", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetReservationFramesResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    // Each frame is written by its own adapter with date_start, date_end and available.
    listOfReservationFrameJsonAdapter.toJson(writer, value_.frames)
    writer.endObject()
  }
}
