/*
 * Wraps the list of booking users sent as the participants object of a booking request.
 */
package com.mitanix.component_booking.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Participants(
    val users: List<BookingUser>
) : Serializable
