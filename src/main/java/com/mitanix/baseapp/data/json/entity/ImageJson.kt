package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * An image as the server sends it (the same fields the Image entity is read from), or, in a
 * request, an image picked from Pixabay by its id. Every field may be missing.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ImageJson(
    val title: String? = null,
    val url: String? = null,
    val uri: String? = null,
    val uuid: String? = null,
    val imageId: Long? = null,
    val thumbnailPattern: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val blurHash: String? = null,
    val pixabayId: Long? = null
)
