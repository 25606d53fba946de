package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Times of day as "HH:mm": the first two characters are read as the hour, the last two as the minute.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Range(
    val from: String?,
    val to: String?
) : Serializable
