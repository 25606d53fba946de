package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.UserJson

/**
 * The session issued for a right code: the tokens and the signed-in user.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ResponseChallengeCodeResponseJson(
    val access_token: String,
    val refresh_token: String,
    val expires: String? = null,
    val user: UserJson
)
