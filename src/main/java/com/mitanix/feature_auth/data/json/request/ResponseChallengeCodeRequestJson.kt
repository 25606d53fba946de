package com.mitanix.feature_auth.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Answers a challenge with the code the user received; the token is issued for deviceGUID.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ResponseChallengeCodeRequestJson(
    val userEmail: String,
    val verificationCode: String,
    val deviceGUID: String? = null
)
