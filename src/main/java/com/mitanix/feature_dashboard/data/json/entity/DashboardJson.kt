package com.mitanix.feature_dashboard.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * JSON entity representing Dashboard response object
 */
@JsonClass(generateAdapter = true)
@Keep
data class DashboardJson(
    val salutation: String,
    val weather: WeatherJson,
    val widgets: List<WidgetJson>
)
