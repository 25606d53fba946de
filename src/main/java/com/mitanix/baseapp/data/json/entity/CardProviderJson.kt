package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** One card provider of the user, as the access back end lists it: its uuid. */
@Keep
@JsonClass(generateAdapter = true)
data class CardProviderJson(
    val uuid: String? = null
)
