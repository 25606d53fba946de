package com.mitanix.component_canteen.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** A canteen of the building and its opening hours. */
@Keep
@JsonClass(generateAdapter = true)
data class CanteenJson(
    val id: Long,
    val name: String? = null,
    val openingHours: String? = null,
)
