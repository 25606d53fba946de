package com.mitanix.feature_dashboard.data.json.response

import androidx.annotation.Keep
import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson
import com.squareup.moshi.JsonClass

/**
 * JSON response of GET content-blocks/{contentBlockId}
 */
@JsonClass(generateAdapter = true)
@Keep
data class GetContentBlockResponseJson(
    val content_block: ContentBlockJson?
)
