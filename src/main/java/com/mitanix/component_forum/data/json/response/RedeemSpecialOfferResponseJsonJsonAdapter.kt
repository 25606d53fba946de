/*
 * Maps RedeemSpecialOfferResponseJson to and from an object with one offer key, delegating the
 * nested offer to the SpecialOfferJson adapter from the same Moshi. Nothing is validated: {} and
 * {"offer":null} both produce an object whose offer is null. toJson names offer even when its
 * value is null.
 */
package com.mitanix.component_forum.data.json.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mitanix.component_forum.data.json.entity.SpecialOfferJson

@Suppress("unused") // Generated adapters
class RedeemSpecialOfferResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemSpecialOfferResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offer")

  private val offerAdapter: JsonAdapter<SpecialOfferJson> = moshi.adapter(SpecialOfferJson::class.java, emptySet(), "offer")

  /**
   * Capacity 52 = 21 + 30 + 1.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RedeemSpecialOfferResponseJson").append(')') }

  override fun fromJson(reader: JsonReader): RedeemSpecialOfferResponseJson {
    var offer: SpecialOfferJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result is stored as it is, and a later duplicate offer key replaces an earlier
        // one.
        0 -> offer = offerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedeemSpecialOfferResponseJson(
        offer = offer
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedeemSpecialOfferResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer")
    offerAdapter.toJson(writer, value_.offer)
    writer.endObject()
  }
}
