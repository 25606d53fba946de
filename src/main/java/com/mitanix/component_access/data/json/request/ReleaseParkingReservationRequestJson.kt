package com.mitanix.component_access.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Gives a reserved parking spot back for [releasedFrom, releasedTo) (ISO-8601 times). */
@JsonClass(generateAdapter = true)
@Keep
data class ReleaseParkingReservationRequestJson(
    @Json(name = "released_from") val releasedFrom: String,
    @Json(name = "released_to") val releasedTo: String,
)
