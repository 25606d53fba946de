package com.mitanix.feature_auth.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Asks for manual verification of a user at a company and floor.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CreateUserVerificationRequestJson(
    val companyId: Long? = null,
    val floorId: Long? = null,
    val message: String? = null
)
