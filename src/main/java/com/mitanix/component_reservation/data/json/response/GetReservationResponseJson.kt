/*
 * A reply holding one required reservation product under the key product, Serializable like the
 * product itself.
 */
package com.mitanix.component_reservation.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_reservation.data.json.entity.ReservationProductJson
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class GetReservationResponseJson(
    val product: ReservationProductJson
) : Serializable
