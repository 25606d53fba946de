package app.work

import android.content.Context
import android.text.format.DateUtils
import app.config.BuildingConfig
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import java.time.OffsetDateTime

/**
 * Times as the app sends and shows them. Values for the server are ISO-8601 (a time with its
 * offset, a day as yyyy-MM-dd); the default zone is the one of the user's default site.
 */
object DateTimeUtils {

    /**
     * Joda formatters are immutable and thread-safe, so one instance serves all calls. This one
     * prints the offset as +01:00, or Z at UTC.
     */
    private val isoTime = ISODateTimeFormat.dateTimeNoMillis()
    /**
     * Prints yyyy-MM-dd in the value's own zone. A DateTime is not moved to the default zone
     * first.
     */
    private val isoDay = ISODateTimeFormat.date()
    /**
     * HH is the 24-hour clock. The pattern holds no locale text, so the output is the same on
     * every device.
     */
    private val hoursMinutes = DateTimeFormat.forPattern("HH:mm")

    /** A time for the server, with its offset: 2026-12-14T09:00:00+01:00. */
    @JvmStatic
    fun format(dateTime: DateTime): String = isoTime.print(dateTime)

    /** The day of a time, in the time's own zone: 2026-12-14. */
    @JvmStatic
    fun formatDate(dateTime: DateTime): String = isoDay.print(dateTime)

    /**
     * A LocalDate carries no zone, so it prints as it stands.
     */
    @JvmStatic
    fun formatDate(date: LocalDate): String = isoDay.print(date)

    /** Hours and minutes: 09:00. */
    @JvmStatic
    fun formatTime(dateTime: DateTime): String = hoursMinutes.print(dateTime)

    /**
     * A LocalTime carries no zone, so it prints as it stands.
     */
    @JvmStatic
    fun formatTime(time: LocalTime): String = hoursMinutes.print(time)

    /** Day and time in the device's short style. */
    @JvmStatic
    fun formatDateTime(dateTime: DateTime): String = DateTimeFormat.shortDateTime().print(dateTime)

    /** An ISO time as the dashboard's cards show one (date and time in the device's zone and locale); null when it is not one. */
    @JvmStatic
    fun formatCardTime(context: Context, time: String?): String? = time?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
        ?.let { DateUtils.formatDateTime(context, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH) }

    /**
     * A range for the screen. Within one day: "2026-12-14 at 09:00 - 10:00" ([durationStr] names the
     * times); across days: "from 2026-12-14 09:00 to 2026-12-15 10:00".
     */
    @JvmStatic
    fun formatDateRange(
        startInstant: DateTime,
        endInstant: DateTime,
        fromStr: String,
        toStr: String,
        durationStr: String,
    ): String =
        if (isSameDay(startInstant, endInstant)) {
            "${formatDate(startInstant)} $durationStr ${formatTime(startInstant)} - ${formatTime(endInstant)}"
        } else {
            "$fromStr ${formatDate(startInstant)} ${formatTime(startInstant)} " +
                "$toStr ${formatDate(endInstant)} ${formatTime(endInstant)}"
        }

    /** Whether both times fall on the same day, seen in the first one's zone. */
    @JvmStatic
    fun isSameDay(first: DateTime, second: DateTime): Boolean =
        first.toLocalDate() == second.withZone(first.zone).toLocalDate()

    /** The zone of the user's default site, or the device's zone before one is known. */
    @JvmStatic
    fun defaultZone(): DateTimeZone =
        runCatching { DateTimeZone.forID(BuildingConfig.timezone) }.getOrDefault(DateTimeZone.getDefault())

    /**
     * Same result as defaultZone(), under the name some callers use.
     */
    @JvmStatic
    fun getDefaultTimeZone(): DateTimeZone = defaultZone()

    /** The same instant in the default zone. */
    @JvmStatic
    fun toLocalZone(dateTime: DateTime): DateTime = dateTime.withZone(defaultZone())
}
