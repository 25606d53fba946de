package com.mitanix.component_forum.domain.entity

/**
 * A comment on a forum item as the screens show it.
 */
data class ForumComment(
    val id: Long?,
    val message: String,
    val authorName: String?,
    val createdAt: String?
)
