package com.mitanix.component_forum.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.ImageJson

/**
 * A post of the forum.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PostJson(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val images: List<ImageJson>? = null,
    val createdAt: String? = null
)
