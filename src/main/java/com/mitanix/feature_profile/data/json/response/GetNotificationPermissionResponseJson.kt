/*
 * Response holding the user's notification permissions; the list is null when the key is absent.
 */
package com.mitanix.feature_profile.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.feature_profile.data.json.entity.NotificationPermissionJson

@JsonClass(generateAdapter = true)
@Keep
data class GetNotificationPermissionResponseJson(
    val notifications: List<NotificationPermissionJson>? = null
)
