package com.mitanix.feature_event.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.ImageJson

/**
 * An event in the building.
 */
@JsonClass(generateAdapter = true)
@Keep
data class EventJson(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val location: String? = null,
    val image: ImageJson? = null,
    val registered: Boolean? = null
)
