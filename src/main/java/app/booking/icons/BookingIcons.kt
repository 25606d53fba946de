package app.booking.icons

import com.mitanix.feature_booking.R

/** Toolbar icons of the booking detail screen. */
object BookingIcons {
    /**
     * These are drawable resource ids of the booking feature module.
     */
    val close = R.drawable.booking_close
    val edit = R.drawable.booking_edit
}
