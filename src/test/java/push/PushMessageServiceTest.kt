/*
 * Runs PushMessageService against a recording back end whose URL is set as a system property
 * before the manifest's App starts, signing in with that back end's tokens. Messages are built as
 * RemoteMessage data bundles. One test walks the click actions to the deep link each notification
 * opens. Others cover a message with no body, a resource message that sends a request instead of
 * notifying, and a new token being stored and registered. After each test, App is terminated, Koin
 * stopped and a fresh back end set for the next App.
 */
package push

import org.junit.AfterClass
import org.junit.BeforeClass
import com.mitanix.swp.device.App
import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.cards.AccessConfig
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_logger.SharryLogger
import com.mitanix.library_logger.entity.KibanaMessageType
import com.mitanix.swp.device.ActionService
import com.mitanix.swp.device.PushMessageService
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AppStateRepository

@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    companion object {
        /** The recording back end; the app's base-URL setting points at it before Robolectric creates the manifest's App, whose Retrofit client reads it. */
        private lateinit var server: RecordingBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The back end is started and its URL published before any test, so the App that
            // Robolectric creates reads this URL.
            server = RecordingBackend()
            System.setProperty(BackendServer.BASE_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
            // Cleared so the property does not reach later test classes.
            System.clearProperty(BackendServer.BASE_URL_PROPERTY)
        }
    }


    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private lateinit var service: PushMessageService

    @Before
    fun setUp() {
        GlobalContext.get().get<AppStateRepository>()
            .setState(AppState(Token(server.backend.accessToken(), server.backend.refreshToken())))
        // Posting notifications is a runtime permission on newer Android versions, so it is
        // granted before the service posts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service = Robolectric.buildService(PushMessageService::class.java).create().get()
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh back end serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        server.stop()
        server = RecordingBackend()
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.url)
    }

    /**
     * Each pair becomes a string entry in the message's data, plus a from field; RemoteMessage
     * reads its data from this bundle.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) }; putString("from", "fcm") })

    @Test
    fun eachClickActionPostsItsNotificationOpeningItsScreen() {
        // Virtual access re-scans the access devices before it notifies
        SharryAccess.accessConfig = AccessConfig(emptyList(), false, emptyList(), "swp", "1.0", 1)
        // Each click action's type and trailing id map to one deep link. Types without their own
        // screen, such as Poll, Elevator_Call and Unknown, fall back to the dashboard.
        val cases = listOf(
            "swp/News/11" to "vendor-parkview-in://forumDetail?forumItemId=11&forumItemType=NEWS",
            "swp/Forums_Post/12" to "vendor-parkview-in://forumDetail?forumItemId=12&forumItemType=POST",
            "swp/Forums_Market/13" to "vendor-parkview-in://forumDetail?forumItemId=13&forumItemType=MARKET",
            "swp/Offer/14" to "vendor-parkview-in://forumDetail?forumItemId=14&forumItemType=SPECIAL_OFFER",
            "swp/Event/15" to "vendor-parkview-in://eventDetail?eventItemId=15",
            "swp/Reservation/16" to "vendor-parkview-in://reservations",
            "swp/Virtual_Access" to "vendor-parkview-in://accessCard",
            "swp/Invitation" to "vendor-parkview-in://invitations",
            "swp/Poll/3" to "vendor-parkview-in://dashboard",
            "swp/Elevator_Call" to "vendor-parkview-in://dashboard",
            "swp/LicensePlate/7AB1234" to "vendor-parkview-in://licensePlateDetail?licensePlateId=7AB1234",
            "swp/OpenMenu" to "vendor-parkview-in://dashboard?openMenu=true",
            "swp/Unknown/1" to "vendor-parkview-in://dashboard",
        )
        for ((link, screen) in cases) {
            // Cleared for each case, so single() finds only this message's notification.
            notifications.cancelAll()
            service.onMessageReceived(message("title" to "Title $link", "body" to "Body", "click_action" to link))
            // Posting can lag behind onMessageReceived, so the test waits until a notification
            // appears.
            server.await { shadowOf(notifications).allNotifications.isNotEmpty() }

            val posted = shadowOf(notifications).allNotifications.single()
            // The link is each assertion's message, naming the case that failed.
            assertEquals(link, "Title $link", shadowOf(posted).contentTitle.toString())
            val opens = shadowOf(posted.contentIntent).savedIntent
            assertEquals(link, AppActivity::class.java.name, opens.component?.className)
            assertEquals(link, screen, opens.dataString)
        }
        // The reservation's notification (under the reservation's id) offers rating and check-in.
        notifications.cancelAll()
        service.onMessageReceived(message("title" to "Room 3", "body" to "Starts soon", "click_action" to "swp/Reservation/16"))
        val reservation = shadowOf(notifications).getNotification(16)
        assertEquals(listOf("Rate now", "Check in"), reservation.actions.map { it.title.toString() })
        // The second action is Check in. Its pending intent starts ActionService with the
        // reservation id as a long extra, 16 here from the click action.
        val checkIn = shadowOf(reservation.actions[1].actionIntent).savedIntent
        assertEquals(ActionService::class.java.name, checkIn.component?.className)
        assertEquals(16L, checkIn.getLongExtra("reservationId", 0))
    }

    @Test
    fun aMessageWithoutItsTextIsLoggedAsNotValidAndShowsNothing() {
        // This message has a title and a click action but no body, which makes it invalid.
        service.onMessageReceived(message("title" to "Title", "click_action" to "swp/News/11"))

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // The newest logged event carries the invalid-notification type.
        assertEquals(KibanaMessageType.NotificationReceivedNotValidRemoteNotification, SharryLogger.events().last().message)
    }

    @Test
    fun aResourceMessageRunsItsCommandAndShowsNothing() {
        // The resource Users/me turns into GET /api/users/me, and the title, body and click action
        // are not shown.
        service.onMessageReceived(message("resource" to "Users/me", "title" to "t", "body" to "b", "click_action" to "swp/News/1"))

        // The request goes out asynchronously, so the test waits for it before asserting.
        server.await { server.requests.any { it.first == "GET" && it.second == "/api/users/me" } }
        assertTrue(server.requests.any { it.first == "GET" && it.second == "/api/users/me" })
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenIsStoredAndRegisteredAsThisDevice() {
        service.onNewToken("fcm-token-2")

        val repository = GlobalContext.get().get<AppStateRepository>()
        // The token is stored asynchronously, so the test waits until the state holds one.
        server.await { repository.getCurrentState().deviceToken != null }
        assertEquals("fcm-token-2", repository.getCurrentState().deviceToken)
        // single() also requires exactly one device-registration POST, whose body wraps the token
        // in a device object.
        val post = server.requests.single { it.first == "POST" && it.second == "/api/devices" }
        assertEquals("""{"device":{"token":"fcm-token-2"}}""", post.third)
    }
}
