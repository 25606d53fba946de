package com.mitanix.component_canteen.data.json.entity

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonClass

/** One meal of a canteen's lunch menu: its title, description, price and photos. */
@Keep
@JsonClass(generateAdapter = true)
data class LunchMenuJson(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val price: Double? = null,
    val images: List<ImageJson>? = null,
)
