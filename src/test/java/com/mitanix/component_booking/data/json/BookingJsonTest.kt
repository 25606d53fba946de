/*
 * Checks the Moshi mapping of the server's booking JSON with a plain adapter. The first test reads
 * a full booking with its nested asset and instance, checks that the +01:00 offset survives as the
 * date's zone, and checks that writing and reading again gives an equal booking. The second test
 * checks that a missing or unreadable from is refused with a JsonDataException.
 */
package com.mitanix.component_booking.data.json

import com.mitanix.component_booking.data.json.response.Booking
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BookingJsonTest {
    /**
     * A Moshi with no extra adapters, so the test covers only what Booking brings itself, date
     * handling included.
     */
    private val adapter = Moshi.Builder().build().adapter(Booking::class.java)

    @Test
    fun readsTheServersBookingWithItsAssetAndKeepsTheOffset() {
        val booking = adapter.fromJson(
            """{"id":"b1","asset_id":"as-desk","instance_id":"in-1","from":"2026-12-14T09:00:00+01:00",
               "to":"2026-12-14T17:00:00+01:00","participants":{"count":1},
               "asset":{"id":"as-desk","name":"Hot desk","site_id":"s1","instance_counts":{"free":2,"total":3},
                 "images":[{"file":{"url":"http://x/a.png"}}],"settings":{"time_constraints":{"default":{"range":{"from":"08:00","to":"17:00"}}}}},
               "instance":{"id":"in-1","name":"Desk 301","tags":[]}}"""
        )!!
        // The zone is the offset from the JSON, +01:00, not the device's zone, and the hour stays
        // 9.
        assertEquals(DateTimeZone.forOffsetHours(1), booking.fromDate.zone)
        assertEquals(9, booking.fromDate.hourOfDay)
        assertEquals("http://x/a.png", booking.bookingAsset!!.images!!.single().file!!.url)
        assertEquals("08:00", booking.bookingAsset!!.settings!!.timeConstraints!!.default!!.range!!.from)
        assertEquals("Desk 301", booking.assetInstance!!.name)
        // A round trip through toJson gives an equal booking, so writing keeps every field that
        // reading filled.
        assertEquals(booking, adapter.fromJson(adapter.toJson(booking)))
    }

    @Test
    fun aBookingWithoutItsStartOrWithAnUnreadableTimeIsRefused() {
        assertThrows(JsonDataException::class.java) {
            // from is missing here, and the adapter throws instead of leaving it null.
            adapter.fromJson("""{"id":"b1","asset_id":"a","instance_id":"i","to":"2026-12-14T17:00:00+01:00"}""")
        }
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"id":"b1","asset_id":"a","instance_id":"i","from":"tomorrow","to":"2026-12-14T17:00:00+01:00"}""")
        }
        // The message names the JSON path $.from, so the bad field can be found from the error.
        assertEquals(true, error.message!!.contains("\$.from"))
    }
}
