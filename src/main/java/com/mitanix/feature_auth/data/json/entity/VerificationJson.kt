package com.mitanix.feature_auth.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The state of a user's manual verification request.
 */
@JsonClass(generateAdapter = true)
@Keep
data class VerificationJson(
    val userId: Long? = null,
    val status: String? = null
)
