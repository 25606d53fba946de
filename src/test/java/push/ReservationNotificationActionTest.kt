/*
 * Runs ActionService under Robolectric with a notification intent, then checks which notification
 * it cancels and whether it opens AppActivity. Each test posts notifications 42 and 43 and starts
 * the service with one extra. It waits for one of the two notifications to go, then reads the
 * shadow notification manager and the next started activity.
 */
package push

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import backend.BackendServer
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.mitanix.swp.device.ActionService
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReservationNotificationActionTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }


    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    /**
     * Posts a minimal notification under the given id on the "SWP notifications" channel; only the
     * id matters to the checks.
     */
    private fun post(id: Int) = NotificationManagerCompat.from(app).notify(
        id, NotificationCompat.Builder(app, "SWP notifications").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Room 3").build()
    )

    private fun runAction(extras: Intent.() -> Unit) {
        // create then startCommand(flags 0, startId 1) runs onCreate and onStartCommand as the
        // system would.
        Robolectric.buildService(ActionService::class.java, Intent(app, ActionService::class.java).apply(extras)).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds while both posted notifications remain, then idles once more so
        // main-thread work still queued, such as an activity start, has run.
        while (System.currentTimeMillis() < deadline && shadowOf(notifications).size() == 2) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun checkInOpensTheReservationAndDismissesItsNotification() {
        post(42); post(43)

        // With reservationId 42 the service cancels notification 42 and leaves 43. It also opens
        // AppActivity on a URI whose query is reservationId=42.
        runAction { putExtra("reservationId", 42L) }

        assertNull(shadowOf(notifications).getNotification(42))
        assertNotNull(shadowOf(notifications).getNotification(43))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AppActivity::class.java.name, opened.component?.className)
        assertEquals("vendor-parkview-in://reservations?reservationId=42", opened.dataString)
    }

    @Test
    fun rateDismissesTheNotificationOnly() {
        post(42); post(43)

        // With notificationId 43 only notification 43 goes, and no activity starts.
        runAction { putExtra("notificationId", 43L) }

        assertNull(shadowOf(notifications).getNotification(43))
        assertNotNull(shadowOf(notifications).getNotification(42))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
