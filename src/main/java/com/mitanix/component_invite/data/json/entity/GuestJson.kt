package com.mitanix.component_invite.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One guest of an invitation as the server takes it.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GuestJson(
    val name: String? = null,
    val surname: String? = null,
    val email: String? = null,
    val language: String? = null,
    val trusted: Boolean
)
