package com.mitanix.feature_auth.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One agreement (terms or privacy policy): its texts, version and whether the user's acceptance is valid.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AgreementJson(
    val id: Long? = null,
    val type: String? = null,
    val version: Int? = null,
    val title: String? = null,
    val text: String? = null,
    val markdownText: String? = null,
    val acceptText: String? = null,
    val declineText: String? = null,
    val popupTitle: String? = null,
    val popupText: String? = null,
    val isValid: Boolean? = null
)
