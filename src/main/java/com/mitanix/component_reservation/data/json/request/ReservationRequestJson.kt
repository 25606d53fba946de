/*
 * Body of a reservation request: required start and end strings and product id, with optional
 * additional-info text and an untyped fields list, under the snake_case keys set by @Json.
 */
package com.mitanix.component_reservation.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class ReservationRequestJson(
    @Json(name = "date_start") val dateStartRequest: String,
    @Json(name = "date_end") val dateEndRequest: String,
    @Json(name = "product_id") val productId: Long,
    @Json(name = "additional_info_text") val additionalInfoText: String?,
    val fields: List<Any>?
) : Serializable
