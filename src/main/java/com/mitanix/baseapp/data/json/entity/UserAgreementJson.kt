/*
 * Pairs an agreement type string with a flag saying whether it is valid.
 */
package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserAgreementJson(
    val type: String,
    val is_valid: Boolean
)
