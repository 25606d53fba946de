/*
 * A reservation as the API returns it: a required id, with product id, start and end strings and
 * nested product all allowed to be null.
 */
package com.mitanix.component_reservation.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class ReservationJson(
    val id: Long,
    @Json(name = "product_id") val productId: Long?,
    @Json(name = "date_start") val dateStart: String?,
    @Json(name = "date_end") val dateEnd: String?,
    val product: ReservationProductJson? = null
) : Serializable
