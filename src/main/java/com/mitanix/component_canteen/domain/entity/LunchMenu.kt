package com.mitanix.component_canteen.domain.entity

import com.mitanix.baseapp.domain.entity.Image

/** One meal of a canteen's lunch menu, as the menu list shows it. */
data class LunchMenu(
    val id: Long,
    val title: String?,
    val description: String?,
    val price: Double?,
    val images: List<Image>?,
)
