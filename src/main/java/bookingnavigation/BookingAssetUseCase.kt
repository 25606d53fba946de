package bookingnavigation

import bookings.BookingsNavigator
import com.mitanix.component_booking.data.json.response.Booking
import org.joda.time.MutableInterval

/**
 * The navigation steps of the booking screens, each one a destination of [BookingsNavigator].
 */
class BookingAssetUseCase(
    private val navigator: BookingsNavigator,
) {

    fun openBookingDetailWithTime(bookingAssetId: String, selectedTime: MutableInterval?) {
        // Destination 2000: the asset detail for a new booking.
        navigator.navigateToBookingAsset2000(bookingAssetId, selectedTime)
    }

    /**
     * Opens the success screen for a booking just made or changed.
     */
    fun openBookingDetail(booking: Booking, bookingAssetId: String) {
        navigator.navigateToBooking2001(booking, bookingAssetId)
    }

    fun openBooking(bookingId: String) {
        // Destination 2003: the detail of an existing booking.
        navigator.navigateToBooking2003(bookingId)
    }

    fun openBookingAsset(bookingAssetId: String, bookingId: String) {
        // Destination 2004: the asset detail, editing the booking bookingId.
        navigator.navigateToBookingAsset2004(bookingAssetId, bookingId)
    }

    /**
     * Back to the user's bookings once a booking is done.
     */
    fun openBookingsHome() {
        navigator.navigateTo2005()
    }

    /**
     * To the user's bookings after one was cancelled.
     */
    fun navigateToBookings() {
        // Same destination (2005) as openBookingsHome.
        navigator.navigateTo2005()
    }
}
