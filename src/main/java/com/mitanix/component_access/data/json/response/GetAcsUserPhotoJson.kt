package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's access (ACS) photo; data is missing while the user has none.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GetAcsUserPhotoJson(
    @Json(name = "data")
    val data: ImageJson?
)
