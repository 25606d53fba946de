package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An image as the app shows it: where to load it from (url or uri), its id and thumbnail URL
 * pattern, its size and blur hash (placeholder while loading). Every field may be missing.
 */
@JsonClass(generateAdapter = true)
data class Image(
    val title: String? = null,
    val url: String? = null,
    val uri: String? = null,
    val uuid: String? = null,
    val imageId: Long? = null,
    val thumbnailPattern: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val blurHash: String? = null,
) : Serializable {
    /** An image picked from Pixabay: its URL and Pixabay id (sent instead of an upload); outside the constructor, which ImageJsonAdapter calls with nine values. */
    var pixabayImageUrl: String? = null
    var pixabayId: Long? = null
    /** Where a picked photo lies on the device (its uri), for its upload. */
    val path: String? get() = uri
    /**
     * Both [path] and [filePath] return [uri], so both are null for an image known only by its
     * url.
     */
    val filePath: String? get() = uri

    /**
     * The id is [imageId]; an image made by [from] has only a url, so its id is null.
     */
    val id: Long? get() = imageId

    companion object {
        /** One of the building's own pictures (its logo, ...), from the assets host. */
        @JvmStatic
        fun from(type: app.config.BuildingConfig.BuildingImageType): Image = Image(url = app.config.BuildingConfig.buildImageUrl(type))
    }
}
