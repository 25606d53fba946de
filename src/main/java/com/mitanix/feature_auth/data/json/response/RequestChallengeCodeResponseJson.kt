package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The server's answer to a code request: where the code went, its length, tries left and expiry.
 */
@JsonClass(generateAdapter = true)
@Keep
data class RequestChallengeCodeResponseJson(
    val email: String? = null,
    val codeLength: Int? = null,
    val attempts: Int? = null,
    val expires: String? = null
)
