/*
 * Drives AppActivity's screens the way a user would to reserve, change and cancel products, using
 * the shownTexts, tap, scrollTo and screen helpers. Each step taps a visible text, waits for the
 * navigation graph's next destination and then for its content to load. It then asserts on the
 * texts in layout order. A few steps go through Koin instead: EconomicHubNavigator to jump between
 * screens, CreateReservation to take a frame behind the screen's back, and ReservationApi to read
 * what the server holds.
 */
package reservations

import android.view.View
import android.widget.EditText
import backend.BackendServer
import booking.endApp
import booking.signedInActivity
import booking.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import economichub.EconomicHubNavigator
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import reservation.ReservationApi
import reservation2.CreateReservation

/** Reserving a product from the profile dashboard, through the app's screens, navigator and Koin on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class ReservationScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Tomorrow's date in ISO form, the prefix of the frame labels tapped below.
     */
    private val tomorrow = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).toLocalDate().toString()

    /**
     * The shape of a frame label: date, a space, start time, a dash and end time.
     */
    private val frame = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d - \\d\\d:\\d\\d")

    @After
    fun tearDown() = endApp()

    /** The product's screen on tomorrow's frames. */
    private fun AppActivity.tomorrowsFrames(): View {
        val screen = screen(R.id.productDetailFragment)
        // Waits for some frame label before tapping Next day, then for one on tomorrow's date, so
        // the caller can tap tomorrow's frames by text.
        waitFor { screen.shownTexts().any { it.matches(frame) } }
        screen.tap("Next day")
        waitFor { screen.shownTexts().any { it.startsWith("$tomorrow ") } }
        return screen
    }

    @Test
    fun aProductIsReservedWithItsInfoChangedAndCancelled() {
        val activity = signedInActivity()
        // Switching the bottom navigation to the profile tab shows the dashboard that holds My
        // reservations.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        val root = activity.window.decorView
        root.scrollTo("My reservations")
        root.tap("My reservations")
        var screen = activity.screen(R.id.myReservationListFragment)
        screen.tap("Reserve a product")
        screen = activity.screen(R.id.productListFragment)
        waitFor { "Car wash" in screen.shownTexts() }
        screen.tap("Car wash")
        screen = activity.tomorrowsFrames()
        // Car wash frames run an hour; picking one shows it below as Chosen.
        screen.tap("$tomorrow 10:00 - 11:00")
        assertTrue("Chosen: $tomorrow 10:00 - 11:00" in screen.shownTexts())
        screen.tap("Continue")

        screen = activity.screen(R.id.additionalInfoFragment)
        // The first text on the info screen is the product's own prompt for the extra info.
        assertEquals("Your car's make and colour, so that we find it.", screen.shownTexts().first())
        screen.findViewById<EditText>(R.id.editAdditionalInfo).setText("Blue Skoda")
        screen.tap("Reserve")
        screen = activity.screen(R.id.reservationSuccessFragment)
        assertEquals(listOf("Your reservation is confirmed", "Car wash", "$tomorrow 10:00 - 11:00", "Finish"), screen.shownTexts())
        screen.tap("Finish")

        screen = activity.screen(R.id.myReservationListFragment)
        waitFor { "Car wash" in screen.shownTexts() }
        // The row's three texts follow each other: name, time, and its Cancel reservation button.
        assertEquals(listOf("Car wash", "$tomorrow 10:00 - 11:00", "Cancel reservation"), screen.shownTexts().let { it.subList(it.indexOf("Car wash"), it.indexOf("Car wash") + 3) })
        screen.tap("Car wash")
        screen = activity.screen(R.id.reservationDetailFragment)
        assertEquals(listOf("Car wash", "$tomorrow 10:00 - 11:00", "Change or cancel"), screen.shownTexts())
        screen.tap("Change or cancel")
        screen = activity.screen(R.id.editReservationFragment)
        // The saved info must have loaded before Change time, since it is expected back on the
        // info screen later.
        waitFor { "Blue Skoda" in screen.shownTexts() }
        screen.tap("Change time")

        // the reservation's day is shown, its info kept: only the time changes
        screen = activity.screen(R.id.productDetailFragment)
        waitFor { screen.shownTexts().any { it.startsWith("$tomorrow ") } }
        screen.tap("$tomorrow 11:00 - 12:00")
        screen.tap("Continue")
        screen = activity.screen(R.id.additionalInfoFragment)
        assertTrue("Blue Skoda" in screen.shownTexts())
        screen.tap("Save the change")
        screen = activity.screen(R.id.reservationSuccessFragment)
        assertEquals(listOf("Your reservation is changed", "Car wash", "$tomorrow 11:00 - 12:00", "Finish"), screen.shownTexts())
        screen.tap("Finish")

        screen = activity.screen(R.id.myReservationListFragment)
        waitFor { "$tomorrow 11:00 - 12:00" in screen.shownTexts() }
        // Picks the row that holds Car wash so that its own Cancel reservation button is tapped,
        // not the first one on the screen.
        val row = screen.findViewById<android.widget.LinearLayout>(R.id.reservationList).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Car wash" in it.shownTexts() }
        }
        row.tap("Cancel reservation")
        // Both must hold: the message is shown and the row is gone.
        waitFor { "Your reservation is cancelled." in screen.shownTexts() && "Car wash" !in screen.shownTexts() }
        assertEquals("Your reservation is cancelled.", screen.shownTexts().first())
        assertTrue("Car wash" !in screen.shownTexts())
    }

    @Test
    fun aFrameTakenMeanwhileAndARangeOutOfOrderAreRefusedOnScreen() {
        val activity = signedInActivity()
        val navigator = GlobalContext.get().get<EconomicHubNavigator>()
        navigator.navigateTo1302()
        // navigateTo1302 lands on My reservations, which must start empty here.
        waitFor { "You have no reservations." in activity.screen(R.id.myReservationListFragment).shownTexts() }
        // navigateTo1303 opens the product list.
        navigator.navigateTo1303()
        var screen = activity.screen(R.id.productListFragment)
        waitFor { "Massage, 30 minutes" in screen.shownTexts() }
        screen.tap("Massage, 30 minutes")
        screen = activity.tomorrowsFrames()

        // someone else takes 09:00 while the screen shows it free (the massage takes one at a time)
        val nine = DateTime.parse("${tomorrow}T09:00:00").withZoneRetainFields(DateTimeZone.forID("Europe/Prague"))
        var other: CreateReservation.CreateResult? = null
        // The reservation goes through the use case directly, so the product screen still lists
        // 09:00 as free.
        GlobalContext.get().get<CreateReservation>().execute(CreateReservation.Input(nine.toString(), nine.plusMinutes(30).toString(), 20L, 0L)) { other = it }
        waitFor { other != null }
        screen.tap("$tomorrow 09:00 - 09:30")
        screen.tap("Reserve")
        waitFor { "This time is fully booked" in screen.shownTexts() }

        // a second frame before the first one: the range would end before it starts
        screen.tap("$tomorrow 11:00 - 11:30")
        screen.tap("$tomorrow 10:00 - 10:30")
        screen.tap("Reserve")
        waitFor { "The start must be before the end" in screen.shownTexts() }
        // Both refusals keep the product screen open.
        assertEquals(R.id.productDetailFragment, activity.navController.currentDestination?.id)
        // Only the 09:00 reservation made through the use case exists for product 20. Dates are
        // shifted into nine's zone so their strings compare equal.
        assertEquals(listOf(nine.toString()), GlobalContext.get().get<ReservationApi>().getMyReservationList(0, null).execute().body()!!
            .reservations.filter { it.productId == 20L }.map { DateTime.parse(it.dateStart).withZone(nine.zone).toString() })

        // My reservations shows the list it had (none) until it is read again: then only the reservation
        navigator.navigateTo1302()
        screen = activity.screen(R.id.myReservationListFragment)
        waitFor { "Massage, 30 minutes" in screen.shownTexts() }
        assertTrue("You have no reservations." !in screen.shownTexts())

        // cancelled on its edit screen: My reservations opens, and Back leaves it
        screen.tap("Massage, 30 minutes")
        activity.screen(R.id.reservationDetailFragment).tap("Change or cancel")
        screen = activity.screen(R.id.editReservationFragment)
        waitFor { "$tomorrow 09:00 - 09:30" in screen.shownTexts() }
        screen.tap("Cancel reservation")
        screen = activity.screen(R.id.myReservationListFragment)
        waitFor { "Massage, 30 minutes" !in screen.shownTexts() }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from My reservations returns to the edit screen, which is still on the back stack.
        // The wait lasts until that fragment is the resumed primary navigation fragment, so the
        // destination check below sees it settled.
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
            as? com.mitanix.feature_reservation.ui.view.EditReservationFragment)?.isResumed == true }
        assertEquals(R.id.editReservationFragment, activity.navController.currentDestination?.id)
    }
}
