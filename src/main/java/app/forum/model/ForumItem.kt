package app.forum.model

import com.mitanix.baseapp.domain.entity.Image

/** A forum item (market item, post or special offer) as the item screens show it. */
data class ForumItem(
    val id: Long,
    val type: ForumItemType,
    val title: String?,
    val description: String?,
    val images: List<Image>,
    val ended: Boolean = false,
    val redeemed: Boolean = false,
)
