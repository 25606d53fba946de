/*
 * Moves booking request bodies between JSON and CreateBookingRequest. The three text fields share
 * one String adapter. participants goes through the Participants adapter from Moshi, which in turn
 * reads each BookingUser. fromJson gathers values by key in any order and checks that all four are
 * present only after endObject. toJson writes them in the fixed order from, to, instance_id,
 * participants.
 */
package com.mitanix.component_booking.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CreateBookingRequest]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * from, to, instanceId, participants are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class CreateBookingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateBookingRequest>() {
  override fun toString(): String = "GeneratedJsonAdapter(CreateBookingRequest)"

  /**
   * The indices follow this order: from 0, to 1, instance_id 2, participants 3; any other key
   * makes selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "instance_id", "participants")

  /**
   * One adapter serves from, to and instance_id alike.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "from")

  private val participantsAdapter: JsonAdapter<Participants> =
      moshi.adapter(Participants::class.java, emptySet(), "participants")

  override fun fromJson(reader: JsonReader): CreateBookingRequest {
    var from: String? = null
    var to: String? = null
    var instanceId: String? = null
    var participants: Participants? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> from = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("from", "from", reader)
        1 -> to = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("to", "to", reader)
        // Maps the JSON key "instance_id" to instanceId; a null value here throws before the rest
        // of the object is read.
        2 -> instanceId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("instanceId", "instance_id", reader)
        3 -> participants = participantsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("participants", "participants", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first because a -1 from selectName leaves the unmatched name
          // unread; skipValue then drops its value, however deeply nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws in argument order, so an empty object {} reports from as missing
    // first.
    return CreateBookingRequest(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        instanceId = instanceId ?: throw Util.missingProperty("instanceId", "instance_id", reader),
        participants = participants ?: throw Util.missingProperty("participants", "participants", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateBookingRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    stringAdapter.toJson(writer, value_.from)
    writer.name("to")
    stringAdapter.toJson(writer, value_.to)
    writer.name("instance_id")
    stringAdapter.toJson(writer, value_.instanceId)
    writer.name("participants")
    participantsAdapter.toJson(writer, value_.participants)
    writer.endObject()
  }
}
