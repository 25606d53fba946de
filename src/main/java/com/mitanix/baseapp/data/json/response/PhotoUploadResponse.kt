/*
 * Moshi model of an upload response: file_id may be null or absent, but image is required.
 */
package com.mitanix.baseapp.data.json.response

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

@JsonClass(generateAdapter = true)
@Keep
data class PhotoUploadResponse(
    val file_id: Long?,
    val image: ImageJson
)
