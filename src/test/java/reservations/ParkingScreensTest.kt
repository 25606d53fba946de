/*
 * Exercises the parking screens of AppActivity against the test back end: reserving a spot for
 * several days and giving part of it back, refused date ranges, licence plates in the add-plate
 * dialog, the home screen widget and the profile dashboard cards. Screens are reached by tapping
 * shown texts or through navigators from Koin. Each step waits for its expected texts with
 * waitFor, since data loads off the main thread. Some reservations are made straight through
 * ParkingApi by reserve. Because the back end is restarted only once for the class, the tests take
 * different spots and days. Dates are counted from today in the Prague time zone.
 */
package reservations

import access2.ParkingUserReservationListRepository
import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import api.ParkingApi
import app.access.cardissue.ReleaseParkingReservationUseCase
import backend.BackendServer
import booking.endApp
import booking.signedInActivity
import booking.signedInApp
import booking.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.component_access.data.json.request.CreateParkingReservationRequestJson
import com.mitanix.component_access.data.provider.ParkingWidgetProvider
import com.mitanix.component_access.ui.viewmodel.ParkingCustomReleaseViewModel
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import accesscards.AccessCardsNavigator
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import parkings.ParkingsNavigator
import repository.SignedInUserRepository
import reservation2.CreateReservation
import reservation3.ParkingReservation

/** Parking spots reserved for days, listed and given back, and the licence plates, through the app's screens on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParkingScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * today is read in this zone when the test instance is made, and every expected date below is
     * an offset from it.
     */
    private val prague = DateTimeZone.forID("Europe/Prague")
    private val today = LocalDate.now(prague)

    @After
    fun tearDown() = endApp()

    private fun parking() = GlobalContext.get().get<ParkingApi>()

    /**
     * The signed-in user's uuid. Either !! fails the test if no user is loaded yet.
     */
    private fun me() = GlobalContext.get().get<SignedInUserRepository>().liveData.value!!.uuid!!

    /** The spot [number] reserved for the user from the start of [from] for [days] days, through the back end. */
    private fun reserve(number: String, from: LocalDate, days: Int) {
        // Start and end are midnights in this zone, so from D and days 1 give D 00:00 to D+1
        // 00:00. Both are sent as ISO strings carrying the zone offset.
        val start = from.toDateTimeAtStartOfDay(prague)
        // The spot number fills the end of the spot id. The response is not checked, so a refused
        // reservation shows up only in later assertions.
        parking().createParkingReservation(me(), CreateParkingReservationRequestJson("sp000000-0000-4000-8000-0000000000$number",
            start.toString(), start.plusDays(days).toString())).execute()
    }

    @Test
    fun aSpotIsReservedForDaysWithTheDefaultPlateListedAndGivenBackInPart() {
        val activity = signedInActivity()
        // Selecting the profile tab shows the profile, where the My parking entry is scrolled into
        // view and tapped.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        val root = activity.window.decorView
        root.scrollTo("My parking")
        root.tap("My parking")
        var screen = activity.screen(R.id.parkingUserReservationListFragment)
        waitFor { "Reserve a parking spot" in screen.shownTexts() }
        screen.tap("Reserve a parking spot")

        screen = activity.screen(R.id.parkingReservationFragment)
        // The form comes preset with spot 17 and the default plate 1AB 2345.
        waitFor { "Spot 17, Garage -1" in screen.shownTexts() && "Licence plate: 1AB 2345" in screen.shownTexts() }
        // from in three days to in four days (the other tests take spots sooner)
        repeat(3) { screen.tap("Start a day later") }
        // Both ends start at today, so three start taps and four end taps give From today+3 and To
        // today+4.
        repeat(4) { screen.tap("End a day later") }
        waitFor { "Spots your company may still book: 3" in screen.shownTexts() }
        // Only the lines starting with From, To, Spot, Spots or Licence are compared, in screen
        // order.
        assertEquals(listOf("From ${today.plusDays(3)}", "To ${today.plusDays(4)}", "Spot 17, Garage -1", "Spots your company may still book: 3",
            "Licence plate: 1AB 2345"), screen.shownTexts().filter { it.matches(Regex("(From|To|Spot|Spots|Licence) .*")) })
        screen.tap("Reserve the spot")

        screen = activity.screen(R.id.parkingReservationFinishedFragment)
        assertEquals(listOf("Your parking spot is reserved", "Spot 17, Garage -1", "${today.plusDays(3)} - ${today.plusDays(4)}",
            "Licence plate: 1AB 2345", "My parking reservations"), screen.shownTexts())
        screen.tap("My parking reservations")

        screen = activity.screen(R.id.parkingUserReservationListFragment)
        // The list shows the range from midnight to the midnight after the To day. The picked
        // range today+3 to today+4 is listed as today+3 00:00 - today+5 00:00.
        val days = "${today.plusDays(3)} 00:00 - ${today.plusDays(5)} 00:00"
        waitFor { days in screen.shownTexts() }
        // The reservation's row is taken as the texts around the days entry: the spot line before
        // it and Release after it.
        assertEquals(listOf("Spot 17, Garage -1", days, "Release"), screen.shownTexts().let { it.subList(it.indexOf(days) - 1, it.indexOf(days) + 2) })
        screen.tap(days)

        // the days to give back, as the release screen's date picker hands them on: the last day
        screen = activity.screen(R.id.parkingCustomReleaseFragment)
        // The release fragment's view model is read by reflection from the backing field
        // viewModel$delegate of its lazy property, so the test can hand it a range directly in
        // place of the date picker.
        val release = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
            .let { (it.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(it) as Lazy<*>).value } as ParkingCustomReleaseViewModel
        // before a day is picked, Release offers nothing to confirm
        val dialogs = ShadowDialog.getShownDialogs().size
        screen.tap("Release")
        // Idling the main looper lets any dialog the tap posts appear before the count is
        // compared.
        ShadowLooper.idleMainLooper()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // The picker's values are UTC midnights in milliseconds, so the day is built in UTC. It is
        // used as both ends of the range, giving a single day.
        val second = today.plusDays(4).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        release.updateDateRange(second to second)
        screen.tap("Release")
        ShadowLooper.idleMainLooper()
        // The confirmation dialog has its own Release button, tapped in the dialog window's view
        // tree.
        ShadowDialog.getLatestDialog().window!!.decorView.tap("Release")
        waitFor { ShadowToast.getTextOfLatestToast() == "Your parking spot is released for those days." }
        activity.onBackPressedDispatcher.onBackPressed()
        screen = activity.screen(R.id.parkingUserReservationListFragment)
        // After the release the reservation ends a day earlier, today+3 00:00 - today+4 00:00, and
        // the old range is gone.
        waitFor { "${today.plusDays(3)} 00:00 - ${today.plusDays(4)} 00:00" in screen.shownTexts() }
        assertTrue(days !in screen.shownTexts())
    }

    @Test
    fun daysOutOfOrderAndDaysWithoutAFreeSpotAreRefusedOnScreen() {
        val activity = signedInActivity()
        // Opens the reservation form directly, without the profile steps.
        GlobalContext.get().get<ParkingsNavigator>().navigateToParkingReservation1801(null)
        val screen = activity.screen(R.id.parkingReservationFragment)
        waitFor { "Spot 17, Garage -1" in screen.shownTexts() }
        // Moving the end one day before the start makes the range backwards, which is refused with
        // the message shown on screen.
        screen.tap("End a day earlier")
        screen.tap("Reserve the spot")
        waitFor { "date_from must be before date_to" in screen.shownTexts() }

        // every spot of the company is taken the day after tomorrow
        listOf("17", "18", "19", "41").forEach { reserve(it, today.plusDays(2), 1) }
        // The end, already one day earlier, moves three days later, so both ends are today+2, the
        // day on which every spot was just taken.
        repeat(2) { screen.tap("Start a day later") }
        repeat(3) { screen.tap("End a day later") }
        waitFor { "No spot is free on these days." in screen.shownTexts() }
        screen.tap("Reserve the spot")
        // Reserving does not go through: the app stays on the form.
        assertEquals(R.id.parkingReservationFragment, activity.navController.currentDestination?.id)
        // The refusal text appears exactly twice among the shown texts.
        assertEquals(listOf("No spot is free on these days.", "No spot is free on these days."), screen.shownTexts().filter { it.startsWith("No spot") })
    }

    @Test
    fun platesAreAddedMadeTheOneInUseAndRemovedAndADuplicateOrMalformedOneIsRefused() {
        val activity = signedInActivity()
        // Opens the add-plate dialog. It is a DialogFragment in the nav host, so its texts are
        // read from the dialog window's own view tree, not the activity's.
        GlobalContext.get().get<AccessCardsNavigator>().navigateToLicensePlate62(null, false)
        waitFor { activity.navController.currentDestination?.id == R.id.addLicensePlateDialogFragment }
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().requireDialog().window!!.decorView
        // The plates are listed in one text, one per line, with the plate in use first and marked.
        waitFor { "1AB 2345 (in use)" in dialog.shownTexts() }
        fun add(plate: String) {
            dialog.findViewById<TextView>(R.id.inputEdit).text = plate
            dialog.tap("Add the plate")
        }
        // Lower case is accepted and stored upper-cased: 7xy 1234 is listed as 7XY 1234.
        add("7xy 1234")
        waitFor { "1AB 2345 (in use)\n7XY 1234" in dialog.shownTexts() }
        // Adding the same plate again is refused with a toast naming it.
        add("7XY 1234")
        waitFor { ShadowToast.getTextOfLatestToast() == "The plate 7XY 1234 is already yours" }
        // A single letter is not a plate and is refused.
        add("x")
        waitFor { ShadowToast.getTextOfLatestToast() == "Not a licence plate: x" }

        // the card shows the plate in use; a tap shows the next one, which is made the one in use, then removed (the other is in use again)
        assertEquals("1AB 2345", dialog.findViewById<TextView>(R.id.textTwo).text.toString())
        dialog.findViewById<View>(R.id.cardView).performClick()
        assertEquals("7XY 1234", dialog.findViewById<TextView>(R.id.textTwo).text.toString())
        waitFor { "Use this plate" in dialog.shownTexts() }
        dialog.tap("Use this plate")
        // Using the plate moves 7XY 1234 to the top as the one in use and offers its removal.
        waitFor { "7XY 1234 (in use)\n1AB 2345" in dialog.shownTexts() && "Remove this plate" in dialog.shownTexts() }
        assertEquals("7XY 1234", dialog.findViewById<TextView>(R.id.textTwo).text.toString())
        dialog.tap("Remove this plate")
        waitFor { "1AB 2345 (in use)" in dialog.shownTexts() }
        // Removal is checked at the back end: the list under data holds only 1AB 2345, read from
        // each map's license_plate key.
        assertEquals(listOf("1AB 2345"), parking().getLicensePlates().execute().body()!!["data"].let { it as List<Map<*, *>> }.map { it["license_plate"] })
    }

    @Test
    fun theHomeScreenWidgetLoadsTheReservationsAndShowsThemAsTheyAreAfterAChange() {
        // signedInApp returns the Koin container used below.
        val koin = signedInApp()
        reserve("18", today.plusDays(1), 1)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Robolectric places a widget of ParkingWidgetProvider with the parking layout. shown
        // reads the widget's current views on each call.
        val placed = widgets.createWidget(ParkingWidgetProvider::class.java, R.layout.layout_widget_parking)
        fun shown() = widgets.getViewFor(placed).findViewById<TextView>(R.id.widget_value).text.toString()
        // The widget's value text starts with the spot number, 18.
        waitFor { shown().startsWith("18 ") }
        assertTrue(shown(), shown().startsWith("18 "))

        // single() fails the test unless the list repository holds exactly one reservation.
        val reservation = koin.get<ParkingUserReservationListRepository>().items.value!!.single()
        var released: ReleaseParkingReservationUseCase.ReleaseResult? = null
        // The release covers the reservation's whole start to end, so nothing is left and the
        // widget shows Parking empty.
        koin.get<ReleaseParkingReservationUseCase>().execute(ReleaseParkingReservationUseCase.Input(me(), reservation.uuid,
            ReleaseParkingReservationUseCase.ReleaseTime.CustomRelease(reservation.start, reservation.end!!))) { released = it }
        // Both the callback and the widget text are waited for, since the widget changes after the
        // release completes.
        waitFor { released != null && shown() == "Parking empty" }
        assertEquals("Parking empty", shown())
    }

    @Test
    fun theProfileDashboardsReservationAndParkingCardsOpenTheirScreens() {
        signedInApp()
        // Nine o'clock tomorrow in this zone, so the detail lists 09:00 - 10:00 for the one-hour
        // reservation.
        val nine = today.plusDays(1).toDateTime(org.joda.time.LocalTime(9, 0), prague)
        var made: CreateReservation.CreateResult? = null
        GlobalContext.get().get<CreateReservation>().execute(CreateReservation.Input(nine.toString(), nine.plusHours(1).toString(), 21L, 0L)) { made = it }
        // CreateReservation reports by callback, so made is polled before the activity is opened.
        waitFor { made != null }
        // A parking reservation six days ahead gives the profile a parking card.
        reserve("19", today.plusDays(6), 1)
        val activity = signedInActivity()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        val root = activity.window.decorView
        root.scrollTo("Car wash")
        root.tap("Car wash")
        val detail = activity.screen(R.id.reservationDetailFragment)
        // The dashboard card opens the reservation detail, showing the name, the time range and
        // the change option.
        assertEquals(listOf("Car wash", "${today.plusDays(1)} 09:00 - 10:00", "Change or cancel"), detail.shownTexts())

        activity.onBackPressedDispatcher.onBackPressed()
        activity.screen(R.id.navigation_profile)
        root.scrollTo("My parking")
        // The parking card's text is the first text starting with Spot after the My parking
        // heading. It loads late, hence the wait.
        waitFor { root.shownTexts().dropWhile { it != "My parking" }.any { it.startsWith("Spot ") } }
        val card = root.shownTexts().dropWhile { it != "My parking" }.first { it.startsWith("Spot ") }
        root.tap(card)
        activity.screen(R.id.parkingCustomReleaseFragment)
        // The release screen receives the reservation as the serializable argument
        // parkingReservation, whose spot number must match the tapped card.
        assertEquals(card, "Spot " + (activity.navController.currentBackStackEntry!!.arguments!!.getSerializable("parkingReservation") as ParkingReservation).spotNumber)
    }
}
