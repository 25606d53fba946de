/*
 * Binds StatusWidgetHolder and ProgressStateViewHolder to freshly inflated layouts and reads back
 * the text, colour and visibility that binding produced. metric() returns four values as one list:
 * the value text, its visibility and colour, and the state icon's visibility. Each assertion
 * therefore checks all four at once. The parking helper joins the subtitle and the badge text into
 * one string.
 */
package app.dashboard.holder

import android.app.Application
import app.config.BuildingConfig
import branding.BrandPlus
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.mitanix.swp.R
import entity.ParkingSpots
import layout.LayoutMode
import metricdata.MetricEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import status.StatusColor
import status.ValueType
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

/** The metric and parking-occupancy cards: how a value's state and the share of taken spots read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateHoldersTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Swp)

    /**
     * Each call inflates a new view, so no binding carries over into the next case.
     */
    private fun metric(type: ValueType?, color: StatusColor?, value: String?): List<Any?> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_status, null)
        StatusWidgetHolder(view).bind(Widget(WidgetType.METRICS, LayoutMode.HORIZONTAL),
            listOf(WidgetContent.Metric(MetricEntry(1, "Air", value, "CO2", type, color)))) {}
        val text = view.findViewById<TextView>(R.id.txtValue)
        // The four values come in the same order as the expected lists below.
        return listOf(text.text.toString(), text.visibility, text.currentTextColor, view.findViewById<View>(R.id.imgState).visibility)
    }

    @Test
    fun aMetricsValueIsColouredByItsStateOnlyWhenItHasOne() {
        val red = context.getColor(R.color.statusRed)
        val neutral = context.getColor(R.color.statusNeutral)
        // STATE with a colour gives text in that colour and a visible icon.
        assertEquals(listOf("900", View.VISIBLE, red, View.VISIBLE), metric(ValueType.STATE, StatusColor.RED, "900"))
        // NUMBER_ONLY ignores the colour: the text is neutral and the icon is gone.
        assertEquals(listOf("900", View.VISIBLE, neutral, View.GONE), metric(ValueType.NUMBER_ONLY, StatusColor.RED, "900"))
        // an empty value reads "-" (and its line stays hidden while there is no value)
        assertEquals(listOf("-", View.GONE, neutral, View.GONE), metric(ValueType.EMPTY, null, null))
    }

    @Test
    fun parkingReadsEmptyQuietOrBusyByTheShareOfTakenSpots() {
        BuildingConfig.brandPlus = BrandPlus(null, null, false, false, false) // as App sets it
        fun state(total: Int, reserved: Int): String {
            val view = LayoutInflater.from(context).inflate(R.layout.item_occupancy, null)
            // The free count is total minus reserved, so the holder gets all three counts.
            ProgressStateViewHolder(view).bind(Widget(WidgetType.PARKING_COUNTS, LayoutMode.HORIZONTAL),
                listOf(WidgetContent.ParkingCountsItem(ParkingSpots(total, reserved, total - reserved)))) {}
            return view.findViewById<TextView>(R.id.txtSubtitle).text.toString() + " " + view.findViewById<TextView>(R.id.txtBadge).text
        }
        // Worked: 0 of 20 taken reads Empty, 4 of 20 reads Quiet, and 5 of 20 reads Busy, so the
        // switch lies between 4 and 5 taken spots out of 20. 0 of 0 reads Empty. The badge shows
        // the reserved count.
        assertEquals(listOf("Empty 0", "Quiet 4", "Busy 5", "Empty 0"), listOf(state(20, 0), state(20, 4), state(20, 5), state(0, 0)))
    }
}
