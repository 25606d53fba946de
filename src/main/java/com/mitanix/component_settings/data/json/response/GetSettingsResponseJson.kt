package com.mitanix.component_settings.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** The reply of GET settings: the settings object under "data", kept as read (maps, lists, values). */
@Keep
@JsonClass(generateAdapter = true)
data class GetSettingsResponseJson(
    val data: Map<String, Any?>? = null
)
