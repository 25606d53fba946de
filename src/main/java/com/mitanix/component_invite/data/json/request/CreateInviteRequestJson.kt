package com.mitanix.component_invite.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_invite.data.json.entity.GuestJson

/**
 * An invitation of one or more guests for a time range; dates are ISO strings.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CreateInviteRequestJson(
    val from: String,
    val to: String,
    val guests: List<GuestJson>,
    val language: String,
    val receptionUuid: String? = null,
    val allowParking: Boolean
)
