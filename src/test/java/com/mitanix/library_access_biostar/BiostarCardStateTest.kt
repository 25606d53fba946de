/*
 * Robolectric tests of BiostarAccessManager, with AccessTestServer started before each test. One
 * test checks the card issuing state given to a badge handled as having no SDK card. The other
 * checks that the binary key is saved in SharryAccess's shared preferences under a key built from
 * the user uuid, as biostar/u1 shows.
 */
package com.mitanix.library_access_biostar

import app.card2.AccessTestServer
import app.cards.BadgeSubtype
import app.cards.BadgeType
import app.cards.CardIssuingState
import app.cards.CardStatus
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.response.BadgeDataJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BiostarCardStateTest {
    /**
     * Only state and invitation code vary between tests; the badge is always virtual with id b1,
     * and every other field is null or empty.
     */
    private fun badge(state: CardStatus, invitationCode: String?) = BadgeDataJson(
        null, emptyList(), null, null, null, null, null, "b1", invitationCode, null,
        state, BadgeSubtype.default, BadgeType.virtual, null, null, null
    )

    @Before
    fun setUp() {
        AccessTestServer.start()
    }

    @Test
    fun activeBadgeWithoutInvitationCodeIsOnAnotherDevice() {
        BiostarAccessManager.handleNoSdkCard(badge(CardStatus.active, null))

        // An active badge with no invitation code must leave cardState holding the DifferentDevice
        // object.
        assertSame(CardIssuingState.DifferentDevice, BiostarAccessManager.cardState.value)
    }

    @Test
    fun binaryKeyIsKeptPerUser() {
        BiostarAccessManager.saveBinaryKey("KEY-1")
        assertEquals("KEY-1", BiostarAccessManager.loadBinaryKey())
        assertEquals("KEY-1", SharryAccess.sharedPreferences.getString("biostar/u1", null))

        // Under another uuid there is no key. While the uuid is null, saving KEY-2 must not
        // replace u1's key, so loading as u1 again still gives KEY-1.
        SharryAccess.userUuidCallback = { "u2" }
        assertNull(BiostarAccessManager.loadBinaryKey())
        SharryAccess.userUuidCallback = { null }
        BiostarAccessManager.saveBinaryKey("KEY-2")
        SharryAccess.userUuidCallback = { "u1" }
        assertEquals("KEY-1", BiostarAccessManager.loadBinaryKey())
    }
}
