package com.mitanix.component_forum.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.ImageJson

/**
 * A special offer of a shop or restaurant in the building.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SpecialOfferJson(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val images: List<ImageJson>? = null,
    val redeemed: Boolean? = null
)
