/*
 * Binds MapsButtonViewHolder to the AMENITIES_EMPTY placeholder and clicks its open-maps button.
 * It expects exactly one WidgetClickEvent for that type, with null and false as its other two
 * fields.
 */
package app.dashboard.holder

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.mitanix.swp.R
import dashboard.WidgetClickEvent
import layout.LayoutMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapsButtonViewHolderTest {

    @Test
    fun theAmenitiesPlaceholderButtonAsksToOpenTheBuilding() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Swp)
        val view = LayoutInflater.from(context).inflate(R.layout.widget_amenities_empty, null)
        val holder = MapsButtonViewHolder(view)
        val events = mutableListOf<WidgetClickEvent>()

        holder.bind(Widget(WidgetType.AMENITIES_EMPTY, LayoutMode.VERTICAL_FULL, Int.MIN_VALUE),
            listOf(WidgetContent.AmenitiesEmpty())) { events.add(it as WidgetClickEvent) }
        // The click goes to the button found by its id, not to the root view.
        view.findViewById<View>(R.id.btnOpenMaps).performClick()

        // Events are compared by equality, so exactly one event with these three values has to
        // arrive.
        assertEquals(listOf(WidgetClickEvent(WidgetType.AMENITIES_EMPTY, null, false)), events)
    }
}
