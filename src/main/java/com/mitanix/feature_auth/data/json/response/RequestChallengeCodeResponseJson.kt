package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The server's answer to a code request: where the code went and how long it is valid.
 */
@JsonClass(generateAdapter = true)
@Keep
data class RequestChallengeCodeResponseJson(
    val userEmail: String? = null,
    val expires: String? = null
)
