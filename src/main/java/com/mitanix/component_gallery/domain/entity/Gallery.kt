package com.mitanix.component_gallery.domain.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.domain.entity.Image

/**
 * The images of a gallery and the one it opens at.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Gallery(
    val images: List<Image>,
    val index: Int
)
