package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** The blacklisted devices of a card provider, each as the back end sends it. */
@Keep
@JsonClass(generateAdapter = true)
data class GetBlacklistedDevicesJson(
    val data: List<Map<String, Any?>>? = null
)
