package com.mitanix.feature_dashboard.data.json.response

import androidx.annotation.Keep
import com.mitanix.feature_dashboard.data.json.entity.DashboardJson
import com.squareup.moshi.JsonClass

/**
 * JSON response of GET dashboard/{key}
 */
@JsonClass(generateAdapter = true)
@Keep
data class GetDashboardResponseJson(
    val dashboard: DashboardJson?
)
