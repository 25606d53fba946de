/*
 * Turns a CreateInviteRequestJson into a JSON object and back. fromJson reads the keys in any
 * order into local nullable variables and skips unknown keys. A JSON null in a required key fails
 * at once, while a missing key fails only after the closing brace. toJson writes the six keys in
 * one fixed order. A null reception_uuid is handed to the writer, which keeps or drops it by its
 * serializeNulls setting.
 */
package com.mitanix.component_invite.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mitanix.component_invite.data.json.entity.GuestJson

@Suppress("unused") // Generated adapters
class CreateInviteRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CreateInviteRequestJson>() {
  /**
   * selectName returns the position of a key in this list: 0 for from through 5 for allow_parking,
   * and -1 for any other key. The order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "guests", "language", "reception_uuid", "allow_parking")

  /**
   * One String adapter serves from, to, language and reception_uuid in both directions.
   */
  private val fromAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")
  private val guestsAdapter: JsonAdapter<List<GuestJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, GuestJson::class.java), emptySet(), "guests")
  private val allowParkingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowParking")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateInviteRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): CreateInviteRequestJson {
    var from: String? = null
    var to: String? = null
    var guests: List<GuestJson>? = null
    var language: String? = null
    var receptionUuid: String? = null
    var allowParking: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that appears twice is read twice, and the later value replaces the earlier one.
        0 -> from = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
        1 -> to = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
        2 -> guests = guestsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guests", "guests", reader)
        3 -> language = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
        // reception_uuid has no null check, so a JSON null or a missing key both leave
        // receptionUuid null.
        4 -> receptionUuid = fromAdapter.fromJson(reader)
        5 -> allowParking = allowParkingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowParking", "allow_parking", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with from, to, guests and language but no allow_parking gets through the
    // loop and throws missingProperty for allowParking here.
    return CreateInviteRequestJson(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        guests = guests ?: throw Util.missingProperty("guests", "guests", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        receptionUuid = receptionUuid,
        allowParking = allowParking ?: throw Util.missingProperty("allowParking", "allow_parking", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateInviteRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    fromAdapter.toJson(writer, value_.from)
    writer.name("to")
    fromAdapter.toJson(writer, value_.to)
    writer.name("guests")
    guestsAdapter.toJson(writer, value_.guests)
    writer.name("language")
    fromAdapter.toJson(writer, value_.language)
    writer.name("reception_uuid")
    fromAdapter.toJson(writer, value_.receptionUuid)
    writer.name("allow_parking")
    allowParkingAdapter.toJson(writer, value_.allowParking)
    writer.endObject()
  }
}
