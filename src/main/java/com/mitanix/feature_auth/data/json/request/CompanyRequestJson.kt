package com.mitanix.feature_auth.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Asks which company an e-mail address belongs to (POST token).
 */
@JsonClass(generateAdapter = true)
@Keep
data class CompanyRequestJson(
    val email: String,
    val clientInfo: String? = null
)
