package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.CardProviderJson
import com.squareup.moshi.JsonClass

/** The card providers of a user. */
@Keep
@JsonClass(generateAdapter = true)
data class GetCardProvidersJson(
    val data: List<CardProviderJson>? = null
)
