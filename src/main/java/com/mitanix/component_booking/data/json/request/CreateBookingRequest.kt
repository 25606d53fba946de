package com.mitanix.component_booking.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Body of POST booking and PATCH booking/{id}.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CreateBookingRequest(
    val from: String,
    val to: String,
    @Json(name = "instance_id") val instanceId: String,
    val participants: Participants
) : Serializable
