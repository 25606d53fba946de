/*
 * Checks BadgeJsonMapper on a server-style badge. Snake_case keys and an unknown extra field are
 * read into the badge's enums and card entries, and the result survives a serialize and
 * deserialize round trip unchanged. Input with no id, or with a state outside CardStatus, must
 * throw JsonDataException.
 */
package com.mitanix.library_access.data.json.response

import app.cards.BadgeSubtype
import app.cards.BadgeType
import app.cards.CardProvider
import app.cards.CardStatus
import com.squareup.moshi.JsonDataException
import mapping.BadgeJsonMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BadgeDataJsonAdapterTest {
    @Test
    fun readsServerBadgeAndSurvivesTheCacheRoundTrip() {
        val badge = BadgeJsonMapper.deserialize(
            """{"id":"b1","state":"deactivating","type":"virtual","subtype":"default","extra":[1],
               "virtual_card_provider":"hid_google_wallet","invitation_code":"INV",
               "cards":[{"card_number":"K1","state":"active","destination_id":"d1"}]}"""
        )
        assertEquals(CardStatus.deactivating, badge.state)
        assertEquals(BadgeType.virtual, badge.type)
        assertEquals(BadgeSubtype.default, badge.subtype)
        assertEquals(CardProvider.hid_google_wallet, badge.virtualCardProvider)
        assertEquals(listOf(CardDataJson("K1", "d1", CardStatus.active)), badge.cards)
        // Equality here means deserialize reads back, from what serialize wrote, a badge equal to
        // the one it was given.
        assertEquals(badge, BadgeJsonMapper.deserialize(BadgeJsonMapper.serialize(badge)))
    }

    @Test
    fun badgeWithoutIdOrWithUnknownStateIsRejected() {
        assertThrows(JsonDataException::class.java) { BadgeJsonMapper.deserialize("""{"state":"active"}""") }
        // The first input lacks id; the second has a state string that no CardStatus value
        // matches.
        assertThrows(JsonDataException::class.java) { BadgeJsonMapper.deserialize("""{"id":"b1","state":"lost"}""") }
    }
}
