/*
 * Three enums whose toString returns the stored string, so a reservation event logged with
 * ScreenName.RESERVATION_CANCEL reports reservation_cancel rather than the constant's name.
 */
package analytics.param

/** The reservation screens that send events. */
enum class ScreenName(private val value: String) {
    RESERVATION_CANCEL("reservation_cancel"),
    RESERVATION_CREATE("reservation_create");

    override fun toString() = value
}

enum class EventCategory(private val value: String) {
    RESERVATION("reservation");

    override fun toString() = value
}

enum class EventType(private val value: String) {
    BUTTON("button");

    override fun toString() = value
}
