package app.booking.assetdetail

import app.booking.BookingApi
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import bookings.BookingsNavigator
import com.mitanix.component_booking.data.json.request.BookingUser
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.request.Participants
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My bookings loads ten a page: with the list's end on screen (scrolled to it), the next page is asked for. */
@RunWith(RobolectricTestRunner::class)
class MyBookingsPagingTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun withItsEndOnScreenMyBookingsShowsTheNextPage() {
        val koin = signedInApp()
        // eleven parking bookings besides the seeded desk: twelve, more than a page
        val day = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(2).withTimeAtStartOfDay()
        val jana = Participants(listOf(BookingUser("Jana Novakova", true)))
        for (i in 0 until 11) {
            val from = day.plusDays(i).withHourOfDay(10)
            koin.get<BookingApi>().createBooking(CreateBookingRequest(from.toString(), from.plusHours(1).toString(), "in-park-17", jana)).execute()
        }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        koin.get<BookingsNavigator>().navigateTo2005()
        waitFor { activity.navController.currentDestination?.id == R.id.bookingListFragment }
        val list = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        fun shown() = list.texts().count { it == "Hot desk, 3rd floor" || it == "Parking, level -1" }
        // the list's end is on screen: the second page joins the first
        waitFor { shown() == 12 }
        assertEquals(12, shown())
    }
}
