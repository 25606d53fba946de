package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/*
 * Analytics values of the booking and reservation use cases.
 */

/** What was done with a booking. */
enum class BookingAction(private val value: String) {
    Cancel("cancel"),
    Update("update");

    /**
     * These constants are not Named, so reportedName logs this string, not the constant's name.
     */
    override fun toString() = value
}

/** The booking flow an event belongs to. */
enum class BookingFlow(private val value: String) {
    /**
     * Flow values carry a "booking_" prefix that BookingAction's values lack.
     */
    Cancel("booking_cancel"),
    Update("booking_update");

    override fun toString() = value
}

/** The part of the app an event belongs to. */
enum class AnalyticsCategory(private val value: String) {
    Booking("booking");

    override fun toString() = value
}

/** A reservation event: the item it concerns, the screen it was sent from and its category and type. */
fun FirebaseAnalytics.logEvent(
    event: Any,
    itemId: String?,
    itemName: Any?,
    eventCategory: Any?,
    eventType: Any?,
) = logWith(
    event, android.os.Bundle(), "item_id" to itemId, "item_name" to itemName,
    "event_category" to eventCategory, "event_type" to eventType,
)
