/*
 * Moshi model for a token refresh response, in which all three strings are non-null and must be
 * present when parsed.
 */
package com.mitanix.baseapp.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RefreshTokenResponseJson( // access_token, refresh_token이랑 유효기간 가져옴
    val access_token: String,
    val expires: String,
    val refresh_token: String
)
