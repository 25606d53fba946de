/*
 * Response body holding one required, non-null MarketJson under the forum_market key.
 */
package com.mitanix.component_forum.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_forum.data.json.entity.MarketJson

@JsonClass(generateAdapter = true)
@Keep
data class MarkMarketAsEndedResponseJson(
    val forum_market: MarketJson
)
