package com.mitanix.feature_dashboard.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * JSON entity representing the weather of a Dashboard response object
 */
@JsonClass(generateAdapter = true)
@Keep
data class WeatherJson(
    val temperature: Double?,
    val icon: String?,
    val description: String?
)
