/*
 * Drives the booking asset list view model against a MockWebServer that answers with a fixed JSON
 * asset list, idling the main looper by hand so loads finish before each assertion. The view model
 * gets a repository over the mock server's API and a use case wrapping a navigator stub, whose
 * only recording method collects each opened asset id with its chosen interval. The test checks
 * that tag chips are gathered from all assets, that filtering keeps assets carrying any selected
 * tag, and that opening an asset hands the selected time to the navigator.
 */
package com.mitanix.feature_booking.ui.viewmodel

import android.app.Application
import android.os.Looper
import booking.BookingAssetListRepository
import booking.bookingApi
import bookingnavigation.BookingAssetUseCase
import bookings.BookingsNavigator
import com.mitanix.component_booking.data.json.entity.Tag
import com.mitanix.component_booking.data.json.response.Booking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.joda.time.MutableInterval
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingAssetListViewModelTest {
    private val server = MockWebServer()
    /**
     * Filled only by the navigator stub; the final assertion compares it with exactly one pair, so
     * an extra navigation through that method would fail the test.
     */
    private val opened = mutableListOf<Pair<String, MutableInterval?>>()
    private val navigator = object : BookingsNavigator {
        override fun navigateToBookingAsset2000(bookingAssetId: String, selectedTime: MutableInterval?) {
            opened += bookingAssetId to selectedTime
        }
        override fun navigateToBooking2001(booking: Booking, bookingAssetId: String) = Unit
        override fun navigateTo2002() = Unit
        override fun navigateToBooking2003(bookingId: String) = Unit
        override fun navigateToBookingAsset2004(bookingAssetId: String, bookingId: String) = Unit
        override fun navigateTo2005() = Unit
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Robolectric keeps the main looper paused, so posted work such as load results stays queued
     * until this runs every due task.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chipsKeepAssetsWithAnyChosenTagAndATapOpensTheAssetAtTheChosenTime() {
        val assets = """[{"id":"desk","tags":[{"name":"desk"},{"name":"monitor"}]},{"id":"room","tags":[{"name":"room"}]},
            {"id":"park"}]"""
        // MockWebServer serves queued responses in order, so two loads of the list can each get
        // this same body.
        repeat(2) { server.enqueue(MockResponse().setBody(assets)) }
        val viewModel = BookingAssetListViewModel(BookingAssetListRepository(bookingApi(server)), BookingAssetUseCase(navigator))
        idle()
        // Tags come in first-seen order without duplicates: desk and monitor from the first asset,
        // room from the second; the third asset has no tags and adds none.
        assertEquals(listOf("desk", "monitor", "room").map(::Tag), viewModel.tags.value)

        viewModel.toggleTag(Tag("monitor"))
        viewModel.toggleTag(Tag("room"))
        idle()
        // With monitor and room chosen, the first asset matches by monitor and the second by room,
        // while the tagless third asset is dropped.
        assertEquals(listOf("desk", "room"), viewModel.assets.value.map { it.id })

        // A second toggle of room deselects it, leaving only monitor, so only the first asset
        // should remain.
        viewModel.toggleTag(Tag("room"))
        val time = MutableInterval(DateTime(2026, 12, 14, 9, 0), DateTime(2026, 12, 14, 10, 0))
        viewModel.updateSelectedTime(time)
        idle()
        assertEquals(listOf("desk"), viewModel.assets.value.map { it.id })
        viewModel.openBookingDetail("desk")
        // The recorded pair must hold the tapped id and an interval equal to the one given to
        // updateSelectedTime.
        assertEquals(listOf("desk" to time), opened)
    }
}
