/*
 * fromJson reads the key products as a list whose elements go through the ReservationProductJson
 * adapter, and skips other keys. products must be present and not null. toJson writes the list
 * back under products. A product with a missing or null id makes the whole reply fail.
 */
package com.mitanix.component_reservation.data.json.response

import com.mitanix.component_reservation.data.json.entity.ReservationProductJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [GetReservationProductListResponseJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * products is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class GetReservationProductListResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetReservationProductListResponseJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(GetReservationProductListResponseJson)"

  /**
   * selectName gives 0 for products and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("products")

  /**
   * List adapter built from the element type; it calls the product adapter once per array element,
   * in array order.
   */
  private val listOfReservationProductJsonAdapter: JsonAdapter<List<ReservationProductJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReservationProductJson::class.java), emptySet(), "products")

  override fun fromJson(reader: JsonReader): GetReservationProductListResponseJson {
    var products: List<ReservationProductJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> products = listOfReservationProductJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("products", "products", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"products":[{"id":1}]} gives one product with id 1 and name, description and
    // additionalInfo null.
    return GetReservationProductListResponseJson(
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetReservationProductListResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    // Written as a JSON array, each product as its own object.
    listOfReservationProductJsonAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
