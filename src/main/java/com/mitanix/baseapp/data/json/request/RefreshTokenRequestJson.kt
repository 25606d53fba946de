package com.mitanix.baseapp.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** Body of POST token: the tenant and the refresh token to trade for a new access token. */
@Keep
@JsonClass(generateAdapter = true)
data class RefreshTokenRequestJson(
    val tenant: String?,
    val refreshToken: String,
)
