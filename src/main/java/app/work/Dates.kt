package app.work

import org.joda.time.DateTime

/** A time for the server, with its offset (ISO-8601). */
fun toIsoString(dateTime: DateTime): String = DateTimeUtils.format(dateTime)

/** Midnight at the start of this time's day, in its zone. */
fun DateTime.toStartOfDay(): DateTime = withTimeAtStartOfDay()
