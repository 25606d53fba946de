/*
 * A reply holding a required list of reservations under the key reservations, Serializable like
 * its elements.
 */
package com.mitanix.component_reservation.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class GetMyReservationListResponseJson(
    val reservations: List<ReservationJson>
) : Serializable
