package booking

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import backend.BackendServer
import bookings.BookingsNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_booking.data.json.response.Booking
import com.mitanix.feature_booking.ui.viewmodel.BookingSuccessViewModel
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.MutableInterval
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The success screen's view model built the way Koin builds it, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingModuleTest {
    private val backend = BackendServer()
    private val destinations = mutableListOf<Int>()
    private val navigator = object : BookingsNavigator {
        override fun navigateToBookingAsset2000(bookingAssetId: String, selectedTime: MutableInterval?) { destinations += 2000 }
        override fun navigateToBooking2001(booking: Booking, bookingAssetId: String) { destinations += 2001 }
        override fun navigateTo2002() { destinations += 2002 }
        override fun navigateToBooking2003(bookingId: String) { destinations += 2003 }
        override fun navigateToBookingAsset2004(bookingAssetId: String, bookingId: String) { destinations += 2004 }
        override fun navigateTo2005() { destinations += 2005 }
    }
    private val koin = koinApplication {
        modules(bookingModule, module {
            single<Retrofit> {
                Retrofit.Builder().baseUrl(backend.url())
                    .client(OkHttpClient.Builder().addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + backend.accessToken()).build())
                    }.build())
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
            }
            single<BookingsNavigator> { navigator }
            single { FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    @After
    fun stop() = backend.stop()

    @Test
    fun theSuccessScreenShowsTheBookedAssetAndFinishLeadsToTheBookings() {
        val booking = Booking("b1", "as-room", "in-room-vltava", DateTime.now(), DateTime.now().plusHours(1), null, null)
        val viewModel = koin.get<BookingSuccessViewModel> {
            parametersOf(bundleOf("booking" to booking, "bookingAssetId" to "as-room"))
        }
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.assetDetails.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("Meeting room Vltava", viewModel.assetDetails.value!!.name)
        assertEquals(booking, viewModel.booking)
        viewModel.openBookingsHome()
        assertEquals(listOf(2005), destinations)
    }
}
