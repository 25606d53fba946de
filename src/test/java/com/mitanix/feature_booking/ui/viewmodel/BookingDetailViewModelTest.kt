package com.mitanix.feature_booking.ui.viewmodel

import android.app.Application
import android.os.Looper
import app.api.UserApi
import app.booking.BookingApi
import backend.BackendServer
import booking.BookingDetailRepository
import booking2.CancelBooking
import bookingnavigation.BookingAssetUseCase
import bookings.BookingsNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_booking.data.json.request.BookingUser
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.request.Participants
import com.mitanix.component_booking.data.json.response.Booking
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.MutableInterval
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.SignedInUserRepository
import repository.SiteRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The booking detail's cancel: the booking is gone from the server and the bookings open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingDetailViewModelTest {
    private val backend = BackendServer()
    private val retrofit = Retrofit.Builder().baseUrl(backend.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + backend.accessToken()).build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
    private val api = retrofit.create(BookingApi::class.java)
    private val destinations = mutableListOf<Int>()
    private val navigator = object : BookingsNavigator {
        override fun navigateToBookingAsset2000(bookingAssetId: String, selectedTime: MutableInterval?) { destinations += 2000 }
        override fun navigateToBooking2001(booking: Booking, bookingAssetId: String) { destinations += 2001 }
        override fun navigateTo2002() { destinations += 2002 }
        override fun navigateToBooking2003(bookingId: String) { destinations += 2003 }
        override fun navigateToBookingAsset2004(bookingAssetId: String, bookingId: String) { destinations += 2004 }
        override fun navigateTo2005() { destinations += 2005 }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun cancellingRemovesTheBookingAndOpensTheBookings() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        val day = DateTime.now(DateTimeZone.forID("Europe/Prague")).plusDays(2).withTimeAtStartOfDay()
        val made = api.createBooking(CreateBookingRequest(day.withHourOfDay(9).toString(), day.withHourOfDay(10).toString(),
            "in-desk-303", Participants(listOf(BookingUser("jana", true))))).execute().body()!!
        val userApi = retrofit.create(UserApi::class.java)
        val viewModel = BookingDetailViewModel(
            BookingAssetUseCase(navigator), BookingDetailRepository(api, made.id),
            CancelBooking(api, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())),
            SiteRepository(userApi, SignedInUserRepository(userApi)),
        )
        waitFor { viewModel.bookingState.value != null }
        assertEquals("Hot desk, 3rd floor", viewModel.bookingState.value!!.bookingAsset!!.name)

        viewModel.deleteBooking()
        waitFor { destinations.isNotEmpty() }

        assertEquals(listOf(2005), destinations)
        assertTrue(api.getBooking(made.id).execute().code() == 404)
    }
}
