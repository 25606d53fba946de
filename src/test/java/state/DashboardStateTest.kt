/*
 * Parses a server dashboard JSON with Moshi, maps it into widgets through
 * DashboardState.INITIAL.fromJson, and sorts them with DashboardWidgetComparator. A second test
 * pins WidgetType's ordinals and entry count.
 */
package state

import app.dashboard.DashboardWidgetComparator
import com.mitanix.feature_dashboard.data.json.response.GetDashboardResponseJson
import com.squareup.moshi.Moshi
import layout.LayoutMode
import org.junit.Assert.assertEquals
import org.junit.Test
import widget.WidgetType

class DashboardStateTest {
    private val adapter = Moshi.Builder().build().adapter(GetDashboardResponseJson::class.java)

    @Test
    fun serverDashboardBecomesWidgetsSortedHighestPositionFirst() {
        // Four widgets: HOLOGRAMS is not a WidgetType, "news" is lower case, one layout is
        // unknown, and POLLS has no layout or position.
        val response = adapter.fromJson(
            """{"dashboard":{"salutation":"Hi","weather":{"temperature":21.5},"widgets":[
              {"type":"EVENTS","layout":"HORIZONTAL","position":5},
              {"type":"HOLOGRAMS","layout":"GROUPED","position":99},
              {"type":"news","layout":"no-such-layout","position":20,"title":"Latest"},
              {"type":"POLLS"}]}}"""
        )!!
        val widgets = DashboardState.INITIAL.fromJson(response.dashboard!!).widgets

        // the unknown type is left out; the rest keep the server's order until sorted
        assertEquals(listOf(WidgetType.EVENTS, WidgetType.NEWS, WidgetType.POLLS), widgets.map { it.type })
        // An unknown or missing layout becomes null rather than dropping the widget.
        assertEquals(listOf(LayoutMode.HORIZONTAL, null, null), widgets.map { it.layout })
        assertEquals("Latest", widgets[1].title)

        // The comparator takes pairs, so each widget is paired with an empty list. Positions 20, 5
        // and none put NEWS, EVENTS, then POLLS.
        val sorted = widgets.map { it to emptyList<Any>() }.sortedWith(DashboardWidgetComparator())
        assertEquals(listOf(WidgetType.NEWS, WidgetType.EVENTS, WidgetType.POLLS), sorted.map { it.first.type })
        // the sort order set on a widget (as DashboardViewModel2 does for ACCESS) is what sorts it
        widgets[2].setSortOrder(Int.MAX_VALUE)
        assertEquals(WidgetType.POLLS, widgets.map { it to 0 }.sortedWith(DashboardWidgetComparator()).first().first.type)
    }

    @Test
    fun ordinalsGateTheTypesDashboardViewModel2Names() {
        val gated = mapOf(
            0 to WidgetType.ACCESS, 2 to WidgetType.COMMUNITY, 4 to WidgetType.POLLS,
            5 to WidgetType.RESERVATIONS_ACTIVE, 9 to WidgetType.RESERVATION_PRODUCTS,
            12 to WidgetType.PARKING_COUNTS, 20 to WidgetType.PARKING_USER_RESERVATIONS,
            23 to WidgetType.FORUM, 24 to WidgetType.MARKET, 25 to WidgetType.SPECIAL_OFFERS,
            26 to WidgetType.NEWS, 34 to WidgetType.BOOKING_ASSETS, 35 to WidgetType.BOOKINGS
        )
        // Adding, removing or moving an entry before these positions fails here, as does any
        // change to the count of 36.
        gated.forEach { (ordinal, type) -> assertEquals(type, WidgetType.entries[ordinal]) }
        assertEquals(36, WidgetType.entries.size)
    }
}
