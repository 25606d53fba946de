package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The state of a manual verification request.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CreateUserVerificationResponseJson(
    val status: String? = null
)
