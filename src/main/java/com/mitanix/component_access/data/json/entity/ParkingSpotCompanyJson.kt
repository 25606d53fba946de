package com.mitanix.component_access.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** One company of the parking spot counts, by its [uuid]. */
@Keep
@JsonClass(generateAdapter = true)
data class ParkingSpotCompanyJson(
    val uuid: String? = null,
    val spots_count: ParkingSpotsJson? = null,
)
