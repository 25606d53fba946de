/*
 * Runs the booking use cases from the app's own Koin graph against BackendServer. Each test signs
 * in through signedInApp, books instances for tomorrow in Prague time, and checks results both
 * through the use cases and directly through BookingApi. endApp ends the App and Koin after each
 * test. The server is restarted only once per class, so bookings made by earlier tests can still
 * be there.
 */
package booking2

import app.booking.BookingApi
import backend.BackendServer
import base.RepositoryExecutor
import app.config.BuildingConfig
import booking.BookingDetailRepository
import booking.BookingListViewModel2
import com.mitanix.component_booking.data.json.response.Booking
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.component_booking.data.json.request.BookingUser
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.request.Participants
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import repository.SignedInUserRepository

/** Booking, listing and cancelling through the use cases of the app's Koin against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var api: BookingApi
    private lateinit var me: String
    /**
     * Start of tomorrow in Prague time, computed anew for each test instance. request(10, 11)
     * therefore means 10:00 to 11:00 tomorrow, serialized with its Prague offset.
     */
    private val tomorrow = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTimeAtStartOfDay()

    @Before
    fun signIn() {
        koin = signedInApp()
        api = koin.get()
        // The signed-in user's userName serves both as the user id for listing and as the
        // participant.
        me = koin.get<SignedInUserRepository>().userName!!
    }

    @After
    fun tearDown() = endApp()

    /** Runs the use case and waits on the main looper for its result. */
    private fun <I, R> BaseUseCaseRun(useCase: app.compose.slot.BaseUseCase<I, R>, input: I): R {
        var result: R? = null
        useCase.execute(input) { result = it }
        waitFor { result != null }
        return result!!
    }

    private fun request(fromHour: Int, toHour: Int, instance: String = "in-desk-302") = CreateBookingRequest(
        tomorrow.withHourOfDay(fromHour).toString(), tomorrow.withHourOfDay(toHour).toString(), instance,
        Participants(listOf(BookingUser(me, true))),
    )

    /**
     * Reads up to 10 bookings straight from the server, from tomorrow until a year later,
     * bypassing the app's repositories.
     */
    private fun myBookingIds() = api.getUserBookings(
        me, tomorrow.toString(), tomorrow.plusYears(1).toString(), 10, 0,
    ).execute().body()!!.map { it.id }

    @Test
    fun aBookingMadeIsListedAndGoneOnceCancelled() {
        val made = BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(10, 11)))
        val booking = (made as CreateBookingUseCase.Result.Success).booking
        // The start is converted to tomorrow's zone so that the hour is compared in the zone it
        // was requested in.
        assertEquals(10, booking.fromDate.withZone(tomorrow.zone).hourOfDay)
        assertTrue(booking.id in myBookingIds())

        // The booking id is passed as a Koin parameter, and the repository loads that booking once
        // it is created.
        val edited = koin.get<BookingDetailRepository> { parametersOf(booking.id) }
        waitFor { edited.booking().value != null }
        assertEquals("in-desk-302", edited.booking().value!!.instanceId)

        val cancelled = BaseUseCaseRun(koin.get<CancelBooking>(), CancelBooking.Input(booking.id))
        assertEquals(CancelBooking.Result.Success, cancelled)
        assertTrue(booking.id !in myBookingIds())
    }

    @Test
    fun anOverlappingTimeIsRefusedWithTheServersMessage() {
        // The first booking's result is not checked; only the overlapping second booking is.
        BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(10, 12, "in-desk-303")))

        val refused = BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(11, 13, "in-desk-303")))

        // The error carries the server's message, which starts with "Already booked".
        assertTrue((refused as CreateBookingUseCase.Result.Error).exception.message!!.startsWith("Already booked"))
    }

    @Test
    fun anUpdateOntoAnotherBookingIsRefusedWithTheServersMessage() {
        BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(10, 12, "in-desk-303")))
        val later = (BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(13, 14, "in-desk-303")))
            as CreateBookingUseCase.Result.Success).booking

        // Moving the 13-14 booking to 11-14 overlaps the 10-12 booking on the same desk.
        val refused = BaseUseCaseRun(koin.get<UpdateBooking>(), UpdateBooking.Input(later.id, request(11, 14, "in-desk-303")))

        assertTrue((refused as UpdateBooking.Result.Error).exception.message!!.startsWith("Already booked"))
    }

    @Test
    fun anUpdateMovesTheBookingAndAnUnknownOneIsAnError() {
        val booking = (BaseUseCaseRun(koin.get<CreateBookingUseCase>(), CreateBookingUseCase.Input(request(8, 9, "in-room-vltava")))
            as CreateBookingUseCase.Result.Success).booking

        val moved = BaseUseCaseRun(koin.get<UpdateBooking>(), UpdateBooking.Input(booking.id, request(14, 15, "in-room-vltava")))
        // The updated booking starts at 14:00 in tomorrow's zone.
        assertEquals(14, (moved as UpdateBooking.Result.Success).bookingResponse.fromDate.withZone(tomorrow.zone).hourOfDay)

        // Cancelling an id the server does not know gives an Error result, not an exception.
        val missing = BaseUseCaseRun(koin.get<CancelBooking>(), CancelBooking.Input("no-such-booking"))
        assertTrue(missing is CancelBooking.Result.Error)
    }

    @Test
    fun laterPagesOfMyBookingsAreJoinedToTheirAssetsInTheSiteZoneAsTheFirst() {
        // Sets the site zone into which the list converts the bookings' times.
        BuildingConfig.timezone = "Europe/Prague"
        // 08:00 UTC, twenty days ahead. Eleven daily one-hour bookings are one more than the first
        // page of 10 checked below, so a second page must exist.
        val utc = DateTime.now(DateTimeZone.UTC).plusDays(20).withTimeAtStartOfDay().withHourOfDay(8)
        repeat(11) { day ->
            api.createBooking(CreateBookingRequest(utc.plusDays(day).toString(), utc.plusDays(day).plusHours(1).toString(),
                "in-park-17", Participants(listOf(BookingUser(me, true))))).execute()
        }
        val pages = koin.get<BookingListViewModel2>().also { it.refresh() }
        waitFor { pages.items.value != null }
        assertEquals(10, pages.items.value!!.size)

        // Every item on the next page must be joined to its asset name and be in the Prague zone,
        // just as the first page is.
        val second = pages.loadMore()!!.map { it as Booking }
        assertTrue(second.isNotEmpty())
        assertTrue(second.all { it.bookingAsset?.name != null && it.fromDate.zone == DateTimeZone.forID("Europe/Prague") })
    }

    /** Signed out meanwhile (a refused token refresh): the bookings list keeps what it had and the repository thread lives on (its death ends the app on a phone). */
    @Test
    fun aRefreshWithNoUserSignedInKeepsTheListAndItsThread() {
        val bookings = koin.get<BookingListViewModel2>().also { it.refresh() }
        waitFor { bookings.items.value != null && bookings.loadingState().value == false }
        val loaded = bookings.items.value
        // Captures the repository executor's worker thread; get() blocks until the submitted task
        // has run.
        val worker = RepositoryExecutor.executor.submit<Thread> { Thread.currentThread() }.get()
        // Clears the signed-in user, so the refresh below runs with no user.
        koin.get<SignedInUserRepository>().clear()

        bookings.refresh()
        // The same worker thread answers after the refresh, so the refresh did not kill it and
        // leave a replacement thread.
        assertEquals(worker, RepositoryExecutor.executor.submit<Thread> { Thread.currentThread() }.get())
        waitFor { bookings.loadingState().value == false }
        // The list still equals what it held before the user was cleared.
        assertEquals(loaded, bookings.items.value)
    }
}
