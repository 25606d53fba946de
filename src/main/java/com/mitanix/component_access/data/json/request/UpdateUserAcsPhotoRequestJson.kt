package com.mitanix.component_access.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Makes an uploaded image (by its id) the user's access (ACS) photo.
 */
@JsonClass(generateAdapter = true)
@Keep
data class UpdateUserAcsPhotoRequestJson(
    @Json(name = "image_id")
    val imageId: String
)
