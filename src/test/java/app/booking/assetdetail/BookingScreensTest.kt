/*
 * Drives the booking screens inside a signed-in AppActivity. BookingsNavigator opens a screen,
 * screen() waits for that navigation destination and returns the current fragment's view, and the
 * booking helpers read its texts and click items or actions. Data comes from the shared
 * BackendServer, restarted once for the class, so a booking made or cancelled in one test stays on
 * the server for later tests. myBookings() checks what the server actually holds, alongside what
 * the screens show.
 */
package app.booking.assetdetail

import android.view.View
import app.booking.BookingApi
import backend.BackendServer
import booking.click
import booking.clickAction
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_booking.data.json.entity.Tag
import com.mitanix.feature_booking.ui.viewmodel.BookingAssetListViewModel
import bookings.BookingsNavigator
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.MutableInterval
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import repository.SignedInUserRepository

/** The booking screens as the app opens them (its navigator, graph and Koin), on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class BookingScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var activity: AppActivity
    /**
     * Days are computed in this zone both when booking and when reading bookings back, so both
     * agree on which day a booking falls on.
     */
    private val prague = DateTimeZone.forID("Europe/Prague")

    /**
     * Signs in and builds the activity. Each test calls it first, so the activity starts with the
     * session already in place.
     */
    private fun start() {
        koin = signedInApp()
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = endApp()

    /**
     * Waits for the destination and then asserts it, so a timeout fails showing the expected and
     * actual ids.
     */
    private fun at(destination: Int) {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
    }

    /**
     * The nav host's primary navigation fragment is the fragment of the current destination.
     * requireView() throws if that fragment has no view yet.
     */
    private fun screen(destination: Int): View {
        at(destination)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Reads the signed-in user's bookings straight from the server, from the start of today in
     * Prague up to one year on.
     */
    private fun myBookings() = DateTime.now(prague).withTimeAtStartOfDay().let { today ->
        koin.get<BookingApi>().getUserBookings(
            koin.get<SignedInUserRepository>().userName!!, today.toString(), today.plusYears(1).toString(), 50, 0,
        ).execute().body()!!
    }

    @Test
    fun assetListChipsKeepAssetsOfAnyChosenTagAndATapOpensTheAssetAtTheChosenTime() {
        start()
        // Opens the asset list, and all three assets must have loaded before any tag is touched.
        koin.get<BookingsNavigator>().navigateTo2002()
        val list = screen(R.id.bookingAssetListFragment)
        waitFor { "Parking, level -1" in list.texts() }
        assertTrue(list.texts().containsAll(listOf("Hot desk, 3rd floor", "Meeting room Vltava", "Parking, level -1")))

        // (the chip row is a LazyRow, whose items Robolectric's layout does not compose: its chips'
        // taps reach the screen's view model as they would)
        val chips = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.let { fragment ->
                (fragment.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(fragment) as Lazy<*>).value
            } as BookingAssetListViewModel
        // The view model comes from the fragment's viewModel$delegate field, the Lazy behind its
        // delegated property. Its tags are the five chips, in this order.
        assertEquals(listOf("desk", "monitor", "room", "projector", "parking"), chips.tags.value.map { it.name })
        // Choosing room alone hides the desk and the parking assets.
        chips.toggleTag(Tag("room"))
        waitFor { "Parking, level -1" !in list.texts() }
        assertFalse("Hot desk, 3rd floor" in list.texts())
        // Adding desk brings the desk back while the room stays, because an asset shows when it
        // has any chosen tag. Parking, whose tag is not chosen, stays hidden.
        chips.toggleTag(Tag("desk"))
        waitFor { "Hot desk, 3rd floor" in list.texts() }
        assertTrue("Meeting room Vltava" in list.texts())
        assertFalse("Parking, level -1" in list.texts())

        // the first step sets the default window (today), the second moves it a day on
        repeat(2) {
            val before = list.texts()
            list.click("Next date")
            // Each click waits for the texts to change, so the second click acts on the window the
            // first click set.
            waitFor { list.texts() != before }
        }
        // Opening the room after the two steps must pass the room's asset id and a time starting
        // tomorrow, in the interval's own zone.
        list.click("Meeting room Vltava")
        screen(R.id.bookingAssetDetailFragment)
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("as-room", arguments.getString("bookingAssetId"))
        val time = arguments.getSerializable("selectedTime") as MutableInterval
        assertEquals(DateTime.now(time.start.zone).plusDays(1).toLocalDate(), time.start.toLocalDate())
    }

    @Test
    fun aBookingMadeShowsTheSuccessScreenAndAnOverlappingOneIsRefused() {
        start()
        // The booked hour is 10–11 three days ahead, which lies after now and inside myBookings'
        // one-year window.
        val day = DateTime.now(prague).plusDays(3).withTimeAtStartOfDay()
        val time = MutableInterval(day.withHourOfDay(10), day.withHourOfDay(11))
        koin.get<BookingsNavigator>().navigateToBookingAsset2000("as-room", time)
        val detail = screen(R.id.bookingAssetDetailFragment)
        waitFor { "Meeting room Vltava" in detail.texts() && "projector" in detail.texts() } // the instances have loaded (booking needs them)
        // The detail's action at index 1 books the shown time.
        detail.clickAction(1)

        val success = screen(R.id.bookingSuccessFragment)
        waitFor { "Meeting room Vltava" in success.texts() }
        // Exactly one booking of the room instance must start at 10:00. isEqual and millis compare
        // instants, so differing zones in the returned dates do not matter.
        val made = myBookings().single { it.instanceId == "in-room-vltava" && it.fromDate.isEqual(time.start) }
        assertEquals(time.end.millis, made.toDate.millis)

        // Finish leads to my bookings, where the new booking must show.
        success.click("Finish")
        val bookings = screen(R.id.bookingListFragment)
        waitFor { "Meeting room Vltava" in bookings.texts() }
        assertTrue("Meeting room Vltava" in bookings.texts())

        // 10:30–12:00 overlaps the booked 10–11 by half an hour, so this attempt must be refused.
        koin.get<BookingsNavigator>().navigateToBookingAsset2000("as-room", MutableInterval(day.withHourOfDay(10).plusMinutes(30), day.withHourOfDay(12)))
        val again = screen(R.id.bookingAssetDetailFragment)
        waitFor { "Meeting room Vltava" in again.texts() && "projector" in again.texts() }
        again.clickAction(1)
        // The refusal shows as a toast starting with Already booked. The screen stays on the asset
        // detail, and the server still holds one room booking that day.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already booked"))
        assertEquals(R.id.bookingAssetDetailFragment, activity.navController.currentDestination?.id)
        assertEquals(1, myBookings().count { it.instanceId == "in-room-vltava" && it.fromDate.withZone(prague).toLocalDate() == day.toLocalDate() })
    }

    @Test
    fun myBookingsOpenADetailThatEditsWithThePencilAndCancelsWithTheCross() {
        start()
        // The desk booking is in the server's data from the start. Its id checks both the edit
        // arguments and the cancellation.
        val seeded = myBookings().single { it.instanceId == "in-desk-301" }
        koin.get<BookingsNavigator>().navigateTo2005()
        val list = screen(R.id.bookingListFragment)
        waitFor { "Hot desk, 3rd floor" in list.texts() }
        list.click("Hot desk, 3rd floor")
        val detail = screen(R.id.bookingDetailFragment)
        waitFor { "Hot desk, 3rd floor" in detail.texts() }
        // The detail shows the instance's name as well as the asset's.
        assertTrue(detail.texts().toString(), "Desk 301" in detail.texts())

        // Action 1, the pencil, opens the asset detail for editing, carrying both the asset id and
        // the booking's id.
        detail.clickAction(1)
        screen(R.id.bookingAssetDetailFragment)
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("as-desk" to seeded.id, arguments.getString("bookingAssetId") to arguments.getString("bookingId"))

        activity.navController.popBackStack()
        val back = screen(R.id.bookingDetailFragment)
        // Back on the detail, action 2, the cross, cancels the booking.
        back.clickAction(2)
        val after = screen(R.id.bookingListFragment)
        // The server is checked without waiting, right after the list is reached, so the
        // cancellation must be complete by then. The list itself may update later, hence the wait.
        assertFalse(myBookings().any { it.id == seeded.id })
        waitFor { "Hot desk, 3rd floor" !in after.texts() }
        assertFalse("Hot desk, 3rd floor" in after.texts())
    }
}
