/*
 * fromJson reads a reservation object key by key into local nullable variables and builds
 * ReservationJson after the closing brace. It hands the nested product object to the
 * ReservationProductJson adapter that Moshi supplies. toJson writes the five keys back in a fixed
 * order. Only id is checked, both when its value is JSON null and when the key never appears.
 */
package com.mitanix.component_reservation.data.json.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ReservationJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * id is required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ReservationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ReservationJson)"

  /**
   * The position of a key in this list is the index selectName returns and the when branch that
   * handles the key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "product_id", "date_start", "date_end", "product")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Boxed Long for product_id, so a JSON null there yields null instead of an error.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "productId")

  /**
   * Shared by date_start and date_end; their strings are passed through unparsed.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dateStart")

  /**
   * Nested product objects go through this adapter, so their own rules, such as a required id,
   * apply inside a reservation.
   */
  private val nullableProductAdapter: JsonAdapter<ReservationProductJson?> =
      moshi.adapter(ReservationProductJson::class.java, emptySet(), "product")

  override fun fromJson(reader: JsonReader): ReservationJson {
    var id: Long? = null
    var productId: Long? = null
    var dateStart: String? = null
    var dateEnd: String? = null
    var product: ReservationProductJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> productId = nullableLongAdapter.fromJson(reader)
        2 -> dateStart = nullableStringAdapter.fromJson(reader)
        3 -> dateEnd = nullableStringAdapter.fromJson(reader)
        4 -> product = nullableProductAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":7,"product_id":null} gives id 7 with productId, the dates and product all
    // null, while {"product_id":3} throws missingProperty for id.
    return ReservationJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        productId = productId,
        dateStart = dateStart,
        dateEnd = dateEnd,
        product = product
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("product_id")
    nullableLongAdapter.toJson(writer, value_.productId)
    writer.name("date_start")
    nullableStringAdapter.toJson(writer, value_.dateStart)
    writer.name("date_end")
    nullableStringAdapter.toJson(writer, value_.dateEnd)
    writer.name("product")
    nullableProductAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
