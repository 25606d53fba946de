/*
 * Checks that ListWidgetRepository implementations from App's Koin load their lists from
 * BackendServer once signed in. loaded() calls refresh() and idles the main looper until loading
 * turns false, then returns items. One test first posts an invitation straight to the server with
 * OkHttp, so that the guest repository has something to list.
 */
package app.dashboard

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.device.App
import invitation.GuestRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import metrics.MetricsRepository
import repository.AppStateRepository
import reservations.ReservationProductListRepository
import state.ApprovalState
import widgetdata.ListWidgetRepository

/** The widgets' repositories (App's Koin) read their lists from the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class WidgetRepositoriesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    private fun signIn() {
        val shared = BackendServer.shared()
        // Puts the server's tokens into the app state together with a VERIFIED approval.
        koin.get<AppStateRepository>().setState(AppState(Token(shared.accessToken(), shared.refreshToken()), null, null, ApprovalState.VERIFIED))
    }

    /** refresh(), then the main thread runs until loading is false again. */
    private fun <T> ListWidgetRepository<T>.loaded(): List<T>? {
        refresh()
        val until = System.currentTimeMillis() + 10_000
        // A do-while, so the looper is idled at least once: loading may still read false from
        // before refresh() took effect.
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (loading.value != false && System.currentTimeMillis() < until)
        return items.value
    }

    @Test
    fun theInvitationsAndProductsWidgetsListTheUsersInvitationsAndTheDashboardsProducts() {
        signIn()
        val shared = BackendServer.shared()
        // One guest invitation for a fixed day in the future, as the JSON the server's invitations
        // endpoint takes.
        val invite = """{"from":"2030-01-10T09:00:00Z","to":"2030-01-10T17:00:00Z","guests":[{"email":"guest@example.com"}]}"""
        // Sent to the server directly rather than through the app; the response is only closed.
        OkHttpClient().newCall(Request.Builder().url(shared.url() + "invitations").header("Authorization", "Bearer " + shared.accessToken())
            .post(invite.toRequestBody("application/json".toMediaType())).build()).execute().close()

        val invitations = koin.get<GuestRepository>().loaded()!!
        // Each invitation maps to its guest list, so this expects one invitation with a single
        // guest.
        assertEquals(listOf(listOf("guest@example.com")), invitations.map { it.guests })
        // of the two products only the massage is on the dashboard
        assertEquals(listOf("Massage, 30 minutes"), koin.get<ReservationProductListRepository>().loaded()!!.map { it.name })
    }

    @Test
    fun aWidgetWhoseListTheBackEndCannotGiveHasNoItems() {
        signIn()
        // the stand-in has no metrics: the METRICS widget is left out, not filled
        assertNull(koin.get<MetricsRepository>().loaded())
    }
}
