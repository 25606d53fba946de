package bookingresources

import com.mitanix.feature_booking.R

/** Toasts of the booking detail screen. */
object BookingMessages {
    /**
     * Resource ids, not text; resolve them with a Context.
     */
    val deleteSucceeded = R.string.booking_delete_succeeded
    val connectionFailed = R.string.booking_connection_failed
}
