package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** The device as push registration names it: its push token. */
@Keep
@JsonClass(generateAdapter = true)
data class DeviceJson(
    val token: String
)
