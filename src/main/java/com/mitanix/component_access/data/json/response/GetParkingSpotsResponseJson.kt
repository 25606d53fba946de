package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_access.data.json.entity.ParkingSpotCompanyJson
import com.squareup.moshi.JsonClass

/** The parking spot counts of GET parking/companies/{company}/spots, one entry per company. */
@Keep
@JsonClass(generateAdapter = true)
data class GetParkingSpotsResponseJson(
    val companies: List<ParkingSpotCompanyJson> = emptyList()
)
