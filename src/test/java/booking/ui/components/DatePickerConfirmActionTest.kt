/*
 * Checks that DatePickerConfirmAction turns the picker's selection into the same calendar day when
 * the default zone is west of UTC, and that it calls the close callback. The picker reports that
 * selection as UTC midnight. The test changes Joda's default zone, and the After method restores
 * it so later tests are not affected.
 */
package booking.ui.components

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerConfirmActionTest {
    /**
     * The default zone is captured when the test instance is created, before the test changes it.
     */
    private val zone = DateTimeZone.getDefault()

    @After
    fun restoreZone() = DateTimeZone.setDefault(zone)

    /** The picker reports a day as its UTC midnight. */
    private class PickedDay(override var selectedDateMillis: Long?) : DatePickerState {
        // Only selectedDateMillis is read here; the other members are fixed values that the
        // interface requires.
        override var displayedMonthMillis: Long = 0
        override var displayMode: DisplayMode = DisplayMode.Picker
        override val yearRange: IntRange = 2000..2100
        override val selectableDates: SelectableDates = object : SelectableDates {}
    }

    @Test
    fun theChosenDayStaysTheSameWestOfUtc() {
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"))
        var picked: DateTime? = null
        var closed = false
        // UTC midnight of 14 December is 19:00 on 13 December in New York. Reading those millis in
        // the default zone would therefore give the day before.
        val midnightUtc = LocalDate(2026, 12, 14).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis

        DatePickerConfirmAction({ day: DateTime -> picked = day }, PickedDay(midnightUtc), { closed = true }).invoke()

        assertEquals(LocalDate(2026, 12, 14), picked!!.toLocalDate())
        assertEquals(true, closed)
    }
}
