package com.mitanix.feature_dashboard.data.json.response

import androidx.annotation.Keep
import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson
import com.squareup.moshi.JsonClass

/**
 * JSON response of GET content-blocks
 */
@JsonClass(generateAdapter = true)
@Keep
data class GetContentBlockListResponseJson(
    val content_blocks: List<ContentBlockJson>?
)
