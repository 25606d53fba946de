/*
 * Exercises CardManager.INSTANCE's virtual card issue and activation against AccessTestServer,
 * which is started before each test and answers with the canned JSON set for each method and path.
 * Each issue test first queues the card-formats reply, and where needed the badges reply and a PIN
 * in SharryAccess. It then calls issue(), which blocks on the server until one of the two
 * callbacks has fired, and finally inspects the values the callbacks set and the requests the
 * server recorded. CardManager.INSTANCE and SharryAccess are reached statically rather than
 * created per test.
 */
package app.card2

import app.cards.CardProvider
import app.cards.UnlockState
import com.mitanix.library_access.SharryAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VirtualCardIssueTest {
    private val server = AccessTestServer
    /**
     * Set by the success callback to the invitation code; it stays null when issuing fails.
     */
    private var code: String? = null
    /**
     * Set by the failure callback; together with code it tells issue() when to stop waiting.
     */
    private var failed = false

    /**
     * Only the last format is both provider biostar and type virtual, and it asks for a required
     * four-digit PIN. The first test expects f-virtual to be chosen, so a matching provider alone
     * (P) or a matching type alone (H) is not enough.
     */
    private val formats = """[
        {"code":"P","id":"f-plastic","name":"Plastic","provider":"biostar","type":"plastic"},
        {"code":"H","id":"f-hid","name":"HID","provider":"hid","type":"virtual"},
        {"code":"V","id":"f-virtual","name":"Virtual","provider":"biostar","type":"virtual","pin":{"length":4,"required":true}}
    ]"""

    @Before
    fun setUp() {
        server.start()
    }

    /**
     * Asks for a biostar VIRTUAL card and polls the server until either callback has set its flag.
     */
    private fun issue() {
        CardManager.INSTANCE.issueVirtualCard(CardProvider.biostar, CardManager.CardType.VIRTUAL,
            { code = it }, { failed = true })
        server.waitUntil { code != null || failed }
    }

    @Test
    fun issuesVirtualCardWithTheProvidersVirtualFormatAndPin() {
        server.json("GET", "/access/users/u1/card-formats", formats)
        server.json("POST", "/access/users/u1/badges",
            """{"id":"b1","invitation_code":"INV-1","state":"inactive","type":"virtual","subtype":"default"}""")
        // The PIN is read from SharryAccess rather than passed to issueVirtualCard, so it has to
        // be set before issue().
        SharryAccess.userCardPin = "1234"

        issue()

        assertEquals("INV-1", code)
        // The JSON is compared as a string, so the body must hold exactly the chosen format id and
        // the PIN, in this key order.
        val body = server.request("POST", "/access/users/u1/badges")!!.body.readUtf8()
        assertEquals("""{"format_id":"f-virtual","pin":"1234"}""", body)
        // The PIN is spent once the card is issued.
        assertNull(SharryAccess.userCardPin)
    }

    @Test
    fun cardFormatServerErrorReportsIssuingFailed() {
        // A 500 on the formats call must end in the failure callback, with no badge POST.
        server.json("GET", "/access/users/u1/card-formats", """{"error":"boom"}""", 500)

        issue()

        assertTrue(failed)
        // request gives null when no such request was recorded, which shows issuing stopped before
        // the POST.
        assertNull(server.request("POST", "/access/users/u1/badges"))
    }

    @Test
    fun noFormatOfTheProviderReportsIssuingFailedWithoutIssuing() {
        // Only an HID format is offered, so no biostar format matches.
        server.json("GET", "/access/users/u1/card-formats",
            """[{"code":"H","id":"f-hid","name":"HID","provider":"hid","type":"virtual"}]""")

        issue()

        assertTrue(failed)
        assertNull(server.request("POST", "/access/users/u1/badges"))
    }

    @Test
    fun badgeWithoutInvitationCodeFailsAndTellsTheUser() {
        server.json("GET", "/access/users/u1/card-formats", formats)
        // An invitation code made only of blanks counts as missing, so issuing fails even though
        // the POST itself succeeded.
        server.json("POST", "/access/users/u1/badges", """{"id":"b1","invitation_code":"  "}""")
        SharryAccess.userCardPin = "1234"

        issue()

        assertTrue(failed)
        assertNull(code)
        // The user message may be posted after the failure callback, so the test waits for it
        // separately.
        server.waitUntil { SharryAccess.userMessage.value != null }
        assertEquals(UnlockState.IssuingCardFailed, SharryAccess.userMessage.value)
        // A failed issue keeps the PIN for the next try.
        assertEquals("1234", SharryAccess.userCardPin)
    }

    @Test
    fun activationIsSentOnceUnlessForced() {
        // Every activation PATCH is answered with an empty JSON object.
        server.json("PATCH", "/access/users/u1/badges/b7/active", "{}")
        var activated = 0

        // The first unforced activation of b7 sends a PATCH and records b7 as activated.
        CardManager.INSTANCE.activateVirtualCard(CardProvider.biostar, "b7", false, { activated++ }, {})
        server.waitUntil { activated == 1 }
        // This second unforced call neither sends a PATCH nor reports success, because b7 is
        // already activated. The forced call then does both, which gives two successes and two
        // PATCHes in all.
        CardManager.INSTANCE.activateVirtualCard(CardProvider.biostar, "b7", false, { activated++ }, {})
        CardManager.INSTANCE.activateVirtualCard(CardProvider.biostar, "b7", true, { activated++ }, {})
        server.waitUntil { activated == 2 }

        assertEquals(2, activated)
        assertEquals(2, server.requests.count { it.method == "PATCH" })
        assertTrue("b7" in CardManager.INSTANCE.activatedCards)
    }
}
