package bookings

import com.mitanix.component_booking.data.json.response.Booking
import org.joda.time.MutableInterval

/**
 * The booking destinations of the navigation graph, as DashboardNavigator opens them.
 */
interface BookingsNavigator {

    /** Asset detail (2000) for a new booking, with the time chosen in the asset list. */
    fun navigateToBookingAsset2000(bookingAssetId: String, selectedTime: MutableInterval?)

    /** Success screen (2001) after a booking was made or changed. */
    fun navigateToBooking2001(booking: Booking, bookingAssetId: String)

    /** Asset list (2002). */
    fun navigateTo2002()

    /** Booking detail (2003). */
    fun navigateToBooking2003(bookingId: String)

    /** Asset detail in edit mode (2004). */
    fun navigateToBookingAsset2004(bookingAssetId: String, bookingId: String)

    /** Booking list (2005). */
    fun navigateTo2005()
}
