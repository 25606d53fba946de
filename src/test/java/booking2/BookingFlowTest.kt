package booking2

import android.app.Application
import android.os.Looper
import app.booking.BookingApi
import backend.BackendServer
import booking.BookingDetailRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_booking.data.json.request.BookingUser
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.request.Participants
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Booking, listing and cancelling through the use cases against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingFlowTest {
    private val backend = BackendServer()
    private val api: BookingApi = Retrofit.Builder()
        .baseUrl(backend.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + backend.accessToken()).build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
        .create(BookingApi::class.java)
    private val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private val me = "a1b2c3d4-0000-4000-8000-000000000001"
    private val tomorrow = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTimeAtStartOfDay()

    @After
    fun stop() = backend.stop()

    /** Runs the use case and waits on the main looper for its result. */
    private fun <I, R> BaseUseCaseRun(useCase: app.compose.slot.BaseUseCase<I, R>, input: I): R {
        var result: R? = null
        useCase.execute(input) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    private fun request(fromHour: Int, toHour: Int) = CreateBookingRequest(
        tomorrow.withHourOfDay(fromHour).toString(), tomorrow.withHourOfDay(toHour).toString(), "in-desk-302",
        Participants(listOf(BookingUser(me, true))),
    )

    private fun myBookingIds() = api.getUserBookings(
        me, tomorrow.toString(), tomorrow.plusYears(1).toString(), 10, 0,
    ).execute().body()!!.map { it.id }

    @Test
    fun aBookingMadeIsListedAndGoneOnceCancelled() {
        val made = BaseUseCaseRun(CreateBookingUseCase(api), CreateBookingUseCase.Input(request(10, 11)))
        val booking = (made as CreateBookingUseCase.Result.Success).booking
        assertEquals(10, booking.fromDate.withZone(tomorrow.zone).hourOfDay)
        assertTrue(booking.id in myBookingIds())

        val edited = BookingDetailRepository(api, booking.id)
        val end = System.currentTimeMillis() + 10_000
        while (edited.booking().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("in-desk-302", edited.booking().value!!.instanceId)

        val cancelled = BaseUseCaseRun(CancelBooking(api, analytics), CancelBooking.Input(booking.id))
        assertEquals(CancelBooking.Result.Success, cancelled)
        assertTrue(booking.id !in myBookingIds())
    }

    @Test
    fun anOverlappingTimeIsRefusedWithTheServersMessage() {
        BaseUseCaseRun(CreateBookingUseCase(api), CreateBookingUseCase.Input(request(10, 12)))

        val refused = BaseUseCaseRun(CreateBookingUseCase(api), CreateBookingUseCase.Input(request(11, 13)))

        assertTrue((refused as CreateBookingUseCase.Result.Error).exception.message!!.startsWith("Already booked"))
    }

    @Test
    fun anUpdateMovesTheBookingAndAnUnknownOneIsAnError() {
        val booking = (BaseUseCaseRun(CreateBookingUseCase(api), CreateBookingUseCase.Input(request(8, 9)))
            as CreateBookingUseCase.Result.Success).booking

        val moved = BaseUseCaseRun(UpdateBooking(api, analytics), UpdateBooking.Input(booking.id, request(14, 15)))
        assertEquals(14, (moved as UpdateBooking.Result.Success).bookingResponse.fromDate.withZone(tomorrow.zone).hourOfDay)

        val missing = BaseUseCaseRun(CancelBooking(api, analytics), CancelBooking.Input("no-such-booking"))
        assertTrue(missing is CancelBooking.Result.Error)
    }
}
