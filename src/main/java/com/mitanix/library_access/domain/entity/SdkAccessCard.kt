package com.mitanix.library_access.domain.entity

import androidx.annotation.Keep
import org.joda.time.DateTime
import com.squareup.moshi.JsonClass

// THES DESERIALISIED CLASS SHOULD NOT BE OBFUSCATED
@JsonClass(generateAdapter = true)
@Keep
data class SdkAccessCard(
    var cardNumber: String,
    val activated: Boolean?,
    val beginDate: DateTime?,
    val endDate: DateTime?
)
