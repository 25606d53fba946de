package com.mitanix.component_forum.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One comment on a forum item.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ForumCommentJson(
    val id: Long? = null,
    val message: String,
    val authorName: String? = null,
    val createdAt: String? = null
)
