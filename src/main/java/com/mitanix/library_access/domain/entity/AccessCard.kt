package com.mitanix.library_access.domain.entity

import androidx.annotation.Keep
import org.joda.time.DateTime
import com.squareup.moshi.JsonClass

// THES DESERIALISIED CLASS SHOULD NOT BE OBFUSCATED
@JsonClass(generateAdapter = true)
@Keep
data class AccessCard(
    val virtualCardNumber: String?,
    val isCardActive: Boolean,
    val cardState: app.cards.CardStatus?,
    val userId: Long?,
    val createdAt: DateTime?
)
