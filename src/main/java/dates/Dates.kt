package dates

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** This ISO-8601 text (as the server sends times) as a time, or null when it is not one. */
fun String.toDateTimeOrNull(): DateTime? = try {
    DateTime.parse(this)
} catch (e: IllegalArgumentException) {
    // Text that is not a valid ISO time gives null instead of an exception.
    null
}

/** The day of this time for the screen, in the device's medium style. */
fun DateTime.toDisplayDate(): String = DateTimeFormat.mediumDate().print(this)
