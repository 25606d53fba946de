/*
 * fromJson reads a request object into local nullable variables and skips unknown keys. A JSON
 * null in date_start, date_end or product_id throws at once, and a missing one throws after the
 * object closes. toJson writes the five keys in a fixed order, so the body leads with the dates
 * and the product id.
 */
package com.mitanix.component_reservation.data.json.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ReservationRequestJson]; Moshi finds it by name through @JsonClass(generateAdapter = true).
 * dateStartRequest, dateEndRequest, productId are required and may not be JSON null; the other keys may be missing or null.
 * Unknown keys are skipped.
 */
class ReservationRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationRequestJson>() {
  override fun toString(): String = "GeneratedJsonAdapter(ReservationRequestJson)"

  /**
   * Keys use the JSON names date_start and date_end, not the Kotlin property names; their position
   * is the index selectName returns.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date_start", "date_end", "product_id", "additional_info_text", "fields")

  /**
   * Shared by date_start and date_end.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "dateStartRequest")

  /**
   * Long adapter for product_id; a JSON number that is not a whole long fails here.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "additionalInfoText")

  /**
   * Elements of fields are read by Moshi's adapter for Any, so objects come back as maps, arrays
   * as lists and numbers as Double.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "fields")

  override fun fromJson(reader: JsonReader): ReservationRequestJson {
    var dateStartRequest: String? = null
    var dateEndRequest: String? = null
    var productId: Long? = null
    var additionalInfoText: String? = null
    var fields: List<Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dateStartRequest = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateStartRequest", "date_start", reader)
        1 -> dateEndRequest = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dateEndRequest", "date_end", reader)
        // A JSON null product_id throws here rather than at the end.
        2 -> productId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productId", "product_id", reader)
        3 -> additionalInfoText = nullableStringAdapter.fromJson(reader)
        4 -> fields = nullableListOfAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"date_start":"s","date_end":"e","product_id":5} builds a request with
    // additionalInfoText and fields null; without product_id it throws missingProperty.
    return ReservationRequestJson(
        dateStartRequest = dateStartRequest ?: throw Util.missingProperty("dateStartRequest", "date_start", reader),
        dateEndRequest = dateEndRequest ?: throw Util.missingProperty("dateEndRequest", "date_end", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        additionalInfoText = additionalInfoText,
        fields = fields
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date_start")
    stringAdapter.toJson(writer, value_.dateStartRequest)
    writer.name("date_end")
    stringAdapter.toJson(writer, value_.dateEndRequest)
    writer.name("product_id")
    longAdapter.toJson(writer, value_.productId)
    writer.name("additional_info_text")
    nullableStringAdapter.toJson(writer, value_.additionalInfoText)
    // fields values are written back by the same Any adapter, so maps and lists come out as JSON
    // objects and arrays.
    writer.name("fields")
    nullableListOfAnyAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }
}
