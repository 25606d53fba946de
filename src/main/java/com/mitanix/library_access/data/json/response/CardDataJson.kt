package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import app.cards.CardStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One card of a badge: its number, its state and the door group (destination) it opens.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CardDataJson(
    @Json(name = "card_number")
    val cardNumber: String?,
    @Json(name = "destination_id")
    val destinationId: String?,
    @Json(name = "state")
    val state: CardStatus?
)
