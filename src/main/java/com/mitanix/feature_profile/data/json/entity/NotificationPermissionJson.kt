package com.mitanix.feature_profile.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One notification permission of a user (uuid of the permission and whether it is on).
 */
@JsonClass(generateAdapter = true)
@Keep
data class NotificationPermissionJson(
    val uuid: String,
    val name: String? = null,
    val state: Boolean? = null
)
