package widget

import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import events.WidgetAction
import events.WidgetType

/** A home-screen widget that builds its views, and the extras its taps carry. */
interface WidgetUpdater {

    fun buildViews(context: Context, layoutId: Int, minHeight: Int?): RemoteViews

    /** Which widget was tapped, and for what ("widgetType", "widgetAction"). */
    fun buildExtras(action: WidgetAction, type: WidgetType): Bundle =
        bundleOf("widgetType" to type.name, "widgetAction" to action.name)
}
