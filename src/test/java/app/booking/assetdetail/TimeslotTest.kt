/*
 * Checks the time-slot helpers that map between a time of day and minutes since midnight. A slot
 * moved to minute 150 with a 90-minute length becomes 2:30–4:00 on the same day. 1439 minutes is
 * 23:59, and 9:30 is 570 minutes (9 × 60 + 30).
 */
package app.booking.assetdetail

import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.MutableInterval
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeslotTest {
    @Test
    fun aDraggedSlotKeepsItsDayAndLengthAtTheNewStart() {
        val slot = MutableInterval(DateTime(2026, 12, 14, 9, 0), DateTime(2026, 12, 14, 10, 30))
        var moved: MutableInterval? = null

        updateSelectedSlot({ moved = it }, slot, 150f, 90f)

        assertEquals(DateTime(2026, 12, 14, 2, 30), moved!!.start)
        assertEquals(DateTime(2026, 12, 14, 4, 0), moved!!.end)
        assertEquals(LocalTime(23, 59), minutesToLocalTime(1439))
        assertEquals(570f, LocalTime(9, 30).localTimeToMinutes())
    }
}
