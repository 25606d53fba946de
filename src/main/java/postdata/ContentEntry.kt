package postdata

import com.mitanix.component_forum.domain.entity.ForumComment

/**
 * A community item (post, news, market item, special offer) of the content widgets; kind is its type. The forum's
 * item screen also shows its author, whether it ended (a market item) or the user redeemed it (a special offer)
 * and its comments.
 */
data class ContentEntry(
    val id: Long?,
    val title: String?,
    val text: String?,
    val kind: String?,
    val author: String? = null,
    val ended: Boolean = false,
    val redeemed: Boolean = false,
    val comments: List<ForumComment> = emptyList(),
)
