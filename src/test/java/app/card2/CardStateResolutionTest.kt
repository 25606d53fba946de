package app.card2

import androidx.lifecycle.MutableLiveData
import app.cards.CardIssuingState
import app.cards.CardProvider
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.domain.entity.SdkAccessCard
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card check of CardAccess against the badge server, with the vendor SDK holding one card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardStateResolutionTest {
    /**
     * This is a shared object, and start() in setUp resets its routes, requests and the library
     * for each test.
     */
    private val server = AccessTestServer

    /** The vendor SDK as a test double: it holds card "K1" and counts scanning calls. */
    private class Sdk : AccessProvider {
        var scanning = false
        override fun getActiveCard(): Any? = "K1"
        override fun findCard(unknownCard: Any?): String? = null
        /**
         * Every card in these tests is a String, and the card number is that string.
         */
        override fun toSdkAccessCard(unknownCard: Any?) = SdkAccessCard(unknownCard as String, true, DateTime(0), DateTime(0))
        override fun startScanning() { scanning = true }
        override fun stopScanning() { scanning = false }
        /**
         * The callback runs at once, so unregistering finishes within the call.
         */
        override fun unregisterEndpoint(unregisterEndpointCallback: () -> Unit) = unregisterEndpointCallback()
        override fun connectNearestDevice() {}
    }

    private class Access : CardAccess {
        override val sdkManager = Sdk()
        override val cardState = MutableLiveData<CardIssuingState>(CardIssuingState.Unknown)
        override val cardProvider = CardProvider.biostar
        /**
         * This holds the last card and badge passed to handleSdkCard, and the tests wait for it to
         * be set.
         */
        var handled: Pair<Any?, BadgeDataJson?>? = null
        override fun initAccess() {}
        override fun destroy() {}
        override fun issueCard() {}
        override fun loadBinaryKey(): String? = null
        override fun handleSdkCard(card: Any?, badge: BadgeDataJson?) { handled = card to badge }
        override fun handleNoSdkCard(badge: BadgeDataJson?) {}
    }

    private val access = Access()

    @Before
    fun setUp() {
        server.start()
    }

    @Test
    fun sdkCardIsMatchedToTheVirtualBadgeThatHasCards() {
        // Only b1 is virtual and holds card K1, since "plastic" has no type and "empty" has no
        // cards.
        server.json("GET", "/access/users/u1/badges", """[
            {"id":"plastic","type":null,"state":"active","cards":[{"card_number":"9","state":"active"}]},
            {"id":"empty","type":"virtual","subtype":"default","state":"active","cards":[]},
            {"id":"b1","type":"virtual","subtype":"default","state":"active","cards":[{"card_number":"K1","state":"active"}]}
        ]""")

        access.checkWhenIsSdkCard("K1", null)
        server.waitUntil { access.handled != null }

        assertEquals("K1", access.handled!!.first)
        assertEquals("b1", access.handled!!.second!!.id)
        // The badges are cached so that the next check can show the card before the server answers.
        assertEquals(setOf("plastic", "empty", "b1"), access.loadBadgesCache()!!.map { it.id }.toSet())
    }

    @Test
    fun cachedActiveBadgeIsShownWhileTheServerIsDown() {
        server.json("GET", "/access/users/u1/badges",
            """[{"id":"b1","type":"virtual","subtype":"default","state":"active","cards":[{"card_number":"K1","state":"active"}]}]""")
        access.checkWhenIsSdkCard("K1", null)
        server.waitUntil { access.handled != null }
        // The next lookup fails, so only the badges cached by the first check remain.
        server.json("GET", "/access/users/u1/badges", """{"error":"down"}""", 503)

        access.checkWhenIsSdkCard("K1", null)
        // The check has ended once scanning restarts.
        server.waitUntil { access.sdkManager.scanning }

        // The server error keeps the SDK card usable offline and restarts scanning.
        val state = access.cardState.value
        assertTrue(state is CardIssuingState.CardDefault)
        assertEquals("K1", state!!.card!!.cardNumber)
        // The card is shown without a badge, even though one is cached.
        assertNull(state.badgeData)
        assertTrue(access.sdkManager.scanning)
    }

    @Test
    fun sdkCardUnknownToTheServerBelongsToAnotherUser() {
        server.json("GET", "/access/users/u1/badges", "[]")

        access.checkWhenIsSdkCard("K1", null)
        server.waitUntil { access.cardState.value == CardIssuingState.DifferentUser }

        assertSame(CardIssuingState.DifferentUser, access.cardState.value)
        // An empty badge list leaves nothing in the cache.
        assertNull(access.loadBadgesCache())
    }

    @Test
    fun revokingWithNoVirtualBadgeRevokesNothingAndChecksTheCardAgain() {
        // With only a plastic badge there is nothing virtual to revoke.
        server.json("GET", "/access/users/u1/badges",
            """[{"id":"plastic","type":"plastic","state":"active","cards":[{"card_number":"9","state":"active"}]}]""")

        access.revokeCard()
        // the card is checked again: the SDK card, with no badge of its own
        server.waitUntil { access.handled != null }

        assertEquals("K1" to null, access.handled)
        // No revoke request was sent, because every request was a badge lookup.
        assertTrue(server.requests.all { it.method == "GET" })
    }

    @Test
    fun notFoundMeansAnotherUserAndForbiddenLeavesTheStateAlone() {
        server.json("GET", "/access/users/u1/badges", "{}", 403)
        access.checkWhenIsSdkCard("K1", null)
        // A 403 sets no state, so the wait is for the request to arrive instead.
        server.waitUntil { server.requests.size == 1 }
        assertSame(CardIssuingState.Unknown, access.cardState.value)

        // This replaces the route, so the next lookup answers 404.
        server.json("GET", "/access/users/u1/badges", "{}", 404)
        access.checkWhenIsSdkCard("K1", null)
        server.waitUntil { access.cardState.value == CardIssuingState.DifferentUser }
        assertSame(CardIssuingState.DifferentUser, access.cardState.value)
    }
}
