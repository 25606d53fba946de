package com.mitanix.feature_auth.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Asks for manual verification of the user: name, company, building, floor and phone as entered.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CreateUserVerificationRequestJson(
    val firstName: String? = null,
    val lastName: String? = null,
    val companyId: Long? = null,
    val buildingId: Long? = null,
    val floorId: Long? = null,
    val phone: String? = null
)
