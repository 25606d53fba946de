package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One bookable unit of an asset, such as one desk of a desk zone.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AssetInstance(
    val id: String,
    val name: String?,
    val tags: List<Tag>?
) : Serializable
