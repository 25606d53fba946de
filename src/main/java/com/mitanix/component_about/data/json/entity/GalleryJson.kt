package com.mitanix.component_about.data.json.entity

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One picture of a gallery (here: of a bookable asset); its file carries the url.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GalleryJson(
    val file: ImageJson?
) : Serializable
