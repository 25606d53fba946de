package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One agreement (terms or privacy policy): its texts, version and whether the user has accepted it.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ShowAgreementResponseJson(
    val id: Long? = null,
    val version: Int? = null,
    val text: String? = null,
    val markdown: String? = null,
    val html: String? = null,
    val popupTitle: String? = null,
    val popupText: String? = null,
    val acceptText: String? = null,
    val declineText: String? = null,
    val accepted: Boolean? = null,
    val updateRequired: Boolean? = null
)
