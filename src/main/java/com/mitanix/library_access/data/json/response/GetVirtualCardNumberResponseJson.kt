/*
 * Holds a success flag and an optional virtual card number mapped from the JSON key
 * virtual_card_number.
 */
package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetVirtualCardNumberResponseJson(
    val success: Boolean,
    @Json(name = "virtual_card_number")
    val virtualCardNumber: String?
)
