package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.joda.time.DateTime

/**
 * A time range in which an instance is booked already.
 */
@Keep
@JsonClass(generateAdapter = true)
data class OccupancyRange(
    @Json(name = "from") var fromDate: DateTime,
    @Json(name = "to") var toDate: DateTime
) : Serializable
