package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** The available cards of a company, as the server sends them (keys as in [entity.AvailableCards], snake case). */
@Keep
@JsonClass(generateAdapter = true)
data class GetAvailableCardsResponseJson(
    val data: Map<String, Any?>? = null
)
