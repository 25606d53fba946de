package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A location of a site (building, floor, room ...) as the server sends it; children nest further
 * locations of the same shape. Every field may be missing.
 */
@Keep
@JsonClass(generateAdapter = true)
data class LocationJson(
    val id: Long? = null,
    val uuid: String? = null,
    val name: String? = null,
    val type: String? = null,
    val children: List<LocationJson>? = null
)
