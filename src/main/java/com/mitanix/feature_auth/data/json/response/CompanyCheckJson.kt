package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * How an e-mail address signs in (type EMAIL or SSO), its company and the SSO page if any.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CompanyCheckJson(
    val type: String? = null,
    val company: Map<String,Any>? = null,
    val ssoUrl: String? = null
)
