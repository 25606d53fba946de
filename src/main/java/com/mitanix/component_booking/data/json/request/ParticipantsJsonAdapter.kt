package com.mitanix.component_booking.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Participants]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * users is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ParticipantsJsonAdapter(moshi: Moshi) : JsonAdapter<Participants>() {
  override fun toString(): String = "GeneratedJsonAdapter(Participants)"

  private val options: JsonReader.Options = JsonReader.Options.of("users")

  /**
   * The List type is built at runtime, and each element is read by the adapter Moshi finds for
   * BookingUser.
   */
  private val listOfBookingUserAdapter: JsonAdapter<List<BookingUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookingUser::class.java), emptySet(), "users")

  override fun fromJson(reader: JsonReader): Participants {
    var users: List<BookingUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array gives an empty list. A JSON null array throws here.
        0 -> users = listOfBookingUserAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("users", "users", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Participants(
        users = users ?: throw Util.missingProperty("users", "users", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Participants?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    // An empty users list is written as [].
    listOfBookingUserAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
