package com.mitanix.component_forum.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.ImageJson

/**
 * A market item of the forum (something offered or wanted by a colleague).
 */
@JsonClass(generateAdapter = true)
@Keep
data class MarketJson(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val images: List<ImageJson>? = null,
    val ended: Boolean? = null,
    val createdAt: String? = null
)
