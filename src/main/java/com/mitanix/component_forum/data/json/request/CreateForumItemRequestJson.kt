package com.mitanix.component_forum.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.entity.PostJson

/**
 * A new market item or post; only one of the two is sent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CreateForumItemRequestJson(
    val request_market_json: MarketJson? = null,
    val request_post_json: PostJson? = null
)
