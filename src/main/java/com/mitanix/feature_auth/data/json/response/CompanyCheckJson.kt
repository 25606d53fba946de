package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The company an e-mail address belongs to; forbidden addresses come back with forbidden = true.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CompanyCheckJson(
    val companyId: Long? = null,
    val companyName: String? = null,
    val forbidden: Boolean? = null
)
