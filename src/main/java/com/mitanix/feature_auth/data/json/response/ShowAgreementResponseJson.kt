package com.mitanix.feature_auth.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.feature_auth.data.json.entity.AgreementJson

/**
 * ShowAgreementResponseJsonJsonAdapter reads this class; the agreement key must be present and not
 * null, or reading fails.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ShowAgreementResponseJson(
    val agreement: AgreementJson
)
