package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import app.cards.BadgeSubtype
import app.cards.BadgeType
import app.cards.CardProvider
import app.cards.CardStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A user's badge on the server (virtual or plastic) with its cards. Only id is required; an issued
 * virtual badge also carries the invitation code that the access SDK is set up with.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BadgeDataJson(
    @Json(name = "card_number")
    val cardNumber: String?,
    @Json(name = "cards")
    val cards: List<CardDataJson>?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "destination_id")
    val destinationId: String?,
    @Json(name = "expires_at")
    val expiresAt: String?,
    @Json(name = "facility_code")
    val facilityCode: String?,
    @Json(name = "format_id")
    val formatId: String?,
    @Json(name = "id")
    val id: String,
    @Json(name = "invitation_code")
    val invitationCode: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "state")
    val state: CardStatus?,
    @Json(name = "subtype")
    val subtype: BadgeSubtype?,
    @Json(name = "type")
    val type: BadgeType?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "user_id")
    val userId: String?,
    @Json(name = "virtual_card_provider")
    val virtualCardProvider: CardProvider?
)
