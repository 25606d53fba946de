package reservations

import app.work.DateTimeUtils
import org.joda.time.DateTime

/** A reservation's time in the site's zone: "2026-12-14 09:00 - 09:30" (the end's day too when it differs); null without a start. */
fun reservationTime(from: String?, to: String?): String? {
    // Both times are parsed as ISO 8601, and other text throws.
    val start = from?.let { DateTimeUtils.toLocalZone(DateTime.parse(it)) } ?: return null
    // Without an end, only the start's date and time are shown.
    val end = to?.let { DateTimeUtils.toLocalZone(DateTime.parse(it)) } ?: return DateTimeUtils.formatDate(start) + " " + DateTimeUtils.formatTime(start)
    // An end on another day also gets its own date before its time.
    val endText = if (DateTimeUtils.isSameDay(start, end)) DateTimeUtils.formatTime(end) else "${DateTimeUtils.formatDate(end)} ${DateTimeUtils.formatTime(end)}"
    return "${DateTimeUtils.formatDate(start)} ${DateTimeUtils.formatTime(start)} - $endText"
}
