package com.mitanix.feature_dashboard.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * JSON entity representing one widget of a Dashboard response: its type name (a WidgetType
 * constant), layout name (a LayoutMode constant), position (higher first) and optional title
 */
@JsonClass(generateAdapter = true)
@Keep
data class WidgetJson(
    val type: String,
    val layout: String?,
    val position: Int?,
    val title: String?
)
