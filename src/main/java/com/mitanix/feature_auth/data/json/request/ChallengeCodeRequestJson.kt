package com.mitanix.feature_auth.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Asks the server to e-mail a verification code (POST token).
 */
@JsonClass(generateAdapter = true)
@Keep
data class ChallengeCodeRequestJson(
    val userEmail: String,
    val clientInfo: String? = null
)
