package reservation2

import android.app.Application
import android.os.Looper
import app.compose.slot.BaseUseCase
import backend.BackendServer
import com.google.firebase.analytics.FirebaseAnalytics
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
import reservation.ReservationApi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Reserving a product's time frame and cancelling it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationUseCasesTest {
    private val backend = BackendServer()
    private val api: ReservationApi = Retrofit.Builder()
        .baseUrl(backend.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + backend.accessToken()).build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
        .create(ReservationApi::class.java)
    private val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private val ten = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTimeAtStartOfDay().withHourOfDay(10)

    @After
    fun stop() = backend.stop()

    private fun <I, R> run(useCase: BaseUseCase<I, R>, input: I): R {
        var result: R? = null
        useCase.execute(input) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun aNewReservationIsMadeListedAndCancelled() {
        val made = run(
            CreateReservation(api, analytics),
            CreateReservation.Input(ten.toString(), ten.plusMinutes(30).toString(), 20L, 0L),
        )
        val reservation = (made as CreateReservation.CreateResult.Success).reservation
        assertEquals(20L, reservation.productId)
        assertTrue(api.getMyReservationList(0, null).execute().body()!!.reservations.any { it.id == reservation.id })

        assertEquals(CancelReservation.CancelResult.Success, run(CancelReservation(api, analytics), CancelReservation.Input(reservation.id)))
        assertTrue(api.getMyReservationList(0, null).execute().body()!!.reservations.none { it.id == reservation.id })
    }

    @Test
    fun withoutDatesNothingIsSentAndAFullFrameIsRefused() {
        val unset = run(CreateReservation(api, analytics), CreateReservation.Input("", ten.toString(), 20L, 0L))
        assertTrue(unset is CreateReservation.CreateResult.FramesNotSelected)

        val input = CreateReservation.Input(ten.toString(), ten.plusMinutes(30).toString(), 20L, 0L)
        run(CreateReservation(api, analytics), input)
        val full = run(CreateReservation(api, analytics), input)
        assertEquals("This time is fully booked", (full as CreateReservation.CreateResult.Error).exception.message)
    }
}
