package com.mitanix.swp.ui.activity

import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cards.CardCommand
import app.config.BuildingConfig
import app.navigation.DashboardNavigator
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mitanix.library_access.device.AccessBroadcastReceiver
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import forum.ForumType
import navigation.IntentFactory
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import reservation.ReservationApi
import reservation2.CreateReservation

/** What the main activity does with the intents that the app sends it (notifications, the access widget) and its menu sheet. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<App>()
    @After
    fun tearDown() = endApp()

    /**
     * setup runs the activity through its start-up, and idling the main looper lets posted
     * navigation run before the caller reads the destination.
     */
    private fun open(intent: Intent): AppActivity =
        Robolectric.buildActivity(AppActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * A PendingIntent is not launched here: Robolectric's shadow keeps the intent it wraps, and
     * that intent is opened directly.
     */
    private fun open(link: PendingIntent) = open(shadowOf(link).savedIntent)

    /**
     * Collects texts depth-first. A hidden view hides its whole subtree, a TextView's text is
     * taken as is (blank too), and other leaf views give nothing.
     */
    private fun AppActivity.texts(view: View = window.decorView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A getter, so every read gives the sheet's current state and waitFor can poll it.
     */
    private val AppActivity.sheet get() = BottomSheetBehavior.from<View>(binding.menuSheet).state

    @Test
    fun eachLinkOpensItsScreenOrDoesItsActionAndAnUnknownOneStaysOnHome() {
        val koin = signedInApp()
        val links = koin.get<IntentFactory>()

        val event = open(links.createEventIntent(app, 31L))
        assertEquals(R.id.eventDetailFragment, event.navController.currentDestination?.id)
        // The destination is set at once, but the event's texts come from the back end, so they
        // are awaited.
        waitFor { "Summer party" in event.texts() }
        // The collected texts are the failure message, so a failing check shows what was on
        // screen.
        assertTrue(event.texts().toString(), "Roof garden" in event.texts())
        assertEquals(R.id.myInvitationListFragment, open(links.createInvitationIntent(app)).navController.currentDestination?.id)
        assertEquals(R.id.forumDetailFragment, open(links.createForumItemIntent(app, ForumType.POST, 1L)).navController.currentDestination?.id)
        assertEquals(R.id.addLicensePlateDialogFragment, open(links.createLicensePlateIntent(app, "7")).navController.currentDestination?.id)
        assertEquals(R.id.myReservationListFragment, open(links.createReservationsIntent(app, 5L)).navController.currentDestination?.id)

        // a link to a reservation to cancel: it is cancelled at the back end, and the home screen says so
        val ten = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTimeAtStartOfDay().withHourOfDay(10)
        var made: CreateReservation.CreateResult? = null
        // Books tomorrow from 10:00 to 10:30, Prague time, with the Input's other values 20 and 0
        // as given. The result comes back through the callback, so made is polled.
        koin.get<CreateReservation>().execute(CreateReservation.Input(ten.toString(), ten.plusMinutes(30).toString(), 20L, 0L)) { made = it }
        waitFor { made != null }
        // The cast fails the test if the booking did not succeed.
        val reservation = (made as CreateReservation.CreateResult.Success).reservation.id
        val home = open(koin.get<DashboardNavigator>().getDashboardCancelReservationIntent(app, reservation))
        // The cancel link keeps Home as the destination and reports the outcome in a dialog, so
        // the dialog is awaited before reading it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.navigation_home, home.navController.currentDestination?.id)
        assertTrue(home.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Your reservation is cancelled."))
        // Asks the back end itself, with arguments 0 and null, to show that the reservation is
        // gone, not only the message.
        assertTrue(koin.get<ReservationApi>().getMyReservationList(0, null).execute().body()!!.reservations.none { it.id == reservation })

        // the access card's link opens the virtual card's dialog (75); a link of a kind the app does not know stays on Home
        waitFor { BuildingConfig.currentUrlOverride != null }
        // The virtual card check comes after the wait for BuildingConfig.currentUrlOverride to be
        // set.
        assertEquals(R.id.virtualCardDialogFragment, open(links.createVirtualAccessIntent(app)).navController.currentDestination?.id)
        // A view link the app has no route for leaves the activity on its start destination.
        assertEquals(R.id.navigation_home, open(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("vendor-parkview-in://unknown"))).navController.currentDestination?.id)

        // the access widget's door button: the open-door broadcast that its other button sends
        open(Intent(app, AppActivity::class.java).setAction("action_open_door"))
        // The door action opens no screen. The activity sends a broadcast, and the last one sent
        // through the app context is checked.
        val door = shadowOf(app).broadcastIntents.last()
        assertEquals(AccessBroadcastReceiver::class.java.name, door.component?.className)
        // The command travels as a boolean extra keyed by the OpenDoorCommand class's simple name.
        assertTrue(door.getBooleanExtra(CardCommand.OpenDoorCommand::class.java.simpleName, false))
    }

    @Test
    fun theMenuOpensFromItsLinkAndTheBarAndAnEntryOpensItsScreen() {
        val activity = open(signedInApp().get<DashboardNavigator>().getOpenMenuIntent(app))
        // The menu link opens the activity with the sheet already expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheet)
        // the features that the back end's settings switch on, as the launcher shortcuts
        val entries = activity.findViewById<RecyclerView>(R.id.recycler_view_menu)
        waitFor { entries.childCount == 3 }
        assertEquals(listOf("Create a forum post", "Report a facility issue", "Invite a guest"), activity.texts(entries))

        (0 until entries.childCount).map { entries.getChildAt(it) }.first { (it as TextView).text == "Invite a guest" }.performClick()
        // Choosing an entry hides the sheet and navigates to the entry's screen.
        waitFor { activity.sheet == BottomSheetBehavior.STATE_HIDDEN }
        assertEquals(R.id.inviteGuestFragment, activity.navController.currentDestination?.id)

        // Back leaves the invite screen. Selecting the central bar item then expands the sheet
        // instead of changing the destination, which stays Home.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_central
        waitFor { activity.sheet == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
    }
}
