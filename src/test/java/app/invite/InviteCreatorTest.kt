/*
 * Sends guest invitations through InviteCreator from App's Koin against BackendServer, and checks
 * the add-guest form. Before each test the app state gets the server's tokens and the signed-in
 * user is refreshed, with the main looper idled until the user arrives. invite() runs
 * InviteCreator for a two-hour slot tomorrow from ten and waits for its result the same way.
 * invitations() reads the server's list directly with OkHttp to show what was stored.
 */
package app.invite

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.device.App
import guest.Guest
import guest.InvitationRepository
import com.mitanix.feature_invite.ui.viewmodel.AddGuestViewModel
import com.mitanix.swp.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository

/** Inviting guests with App's InviteCreator, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class InviteCreatorTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val backend get() = BackendServer.shared()
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        // The user is loaded before any test runs; the form's own-address check depends on who is
        // signed in.
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        val end = System.currentTimeMillis() + 10_000
        // The wait gives up after ten seconds even if no user has arrived.
        while (user.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    private fun invite(vararg guests: Guest): InviteCreator.Result {
        // Tomorrow at 10:00 local time, so the slot always lies in the future.
        val from = DateTime.now().plusDays(1).withTime(10, 0, 0, 0)
        var result: InviteCreator.Result? = null
        // DEFAULT is resolved before the request is sent; the first test expects it to become en.
        koin.get<InviteCreator>().execute(InviteCreator.Input(from, from.plusHours(2), guests.toList(),
            InviteCreator.Language.DEFAULT, trusted = true, allowParking = false, receptionUuid = null)) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Throws if no result arrived within ten seconds.
        return result!!
    }

    private fun invitations(): String =
        OkHttpClient().newCall(Request.Builder().url(backend.url() + "invitations")
            .header("Authorization", "Bearer " + backend.accessToken()).build()).execute().body!!.string()

    @Test
    fun anInvitationSentIsThenListedInTheUsersLanguage() {
        val result = invite(Guest(name = "Tomas", surname = "Horak", email = "tomas.horak@client.example"))

        assertTrue(result.toString(), result is InviteCreator.Result.Success)
        assertEquals("en", (result as InviteCreator.Result.Success).inviteRequest.language)
        val listed = invitations()
        // The stored invitation keeps the trusted flag that invite() set.
        assertTrue(listed, listed.contains("tomas.horak@client.example") && listed.contains("\"trusted\":true"))
    }

    @Test
    fun guestsAddedOnTheFormAreCheckedAndTheirInvitationIsSent() {
        val form = koin.get<AddGuestViewModel>()
        // Each add returns the form's error string resource, or null when the guest was accepted.
        fun add(name: String?, email: String?): Int? {
            form.name.value = name
            form.email.value = email
            form.onAddClicked()
            return form.errorMessage.value
        }

        assertEquals(null, add("Eva", "eva.mala@client.example"))
        // An address without an at sign is refused as invalid.
        assertEquals(R.string.guest_email_invalid, add("Petr", "petr.at.client"))
        // A name made only of blanks counts as missing.
        assertEquals(R.string.guest_name_missing, add(" ", "petr@client.example"))
        // Addresses are compared ignoring case, so a differently cased duplicate is refused even
        // under another name.
        assertEquals(R.string.guest_already_invited, add("Eva M.", "EVA.MALA@client.example"))
        // The signed-in user's own address is refused.
        assertEquals(R.string.guest_email_own, add("Jana", "jana.novakova@parkview.example"))
        // Only the first guest made it into the InvitationRepository list.
        val guests = koin.get<InvitationRepository>().guests().value!!
        assertEquals(listOf("eva.mala@client.example"), guests.map { it.email })

        // The guests accepted on the form are passed on to InviteCreator.
        assertTrue(invite(*guests.toTypedArray()) is InviteCreator.Result.Success)
        assertTrue(invitations().contains("eva.mala@client.example"))
    }

    @Test
    fun aGuestWithoutAnEmailIsRefusedWithTheServersMessage() {
        val result = invite(Guest(name = "Tomas", surname = "Horak"))

        // The server's refusal message arrives as the message of the Error result's exception.
        assertEquals("every guest needs an e-mail", (result as InviteCreator.Result.Error).exception.message)
        // The list is fetched once for the failure message and again for the check itself.
        assertTrue(invitations(), !invitations().contains("Horak"))
    }
}
