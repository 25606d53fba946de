package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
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

    companion object {
        /** Asks every placed widget of [provider] to rebuild its views (its onUpdate). */
        fun updateWidgets(context: Context, provider: Class<*>) {
            // An empty array when no widget of this provider is placed; the broadcast is sent
            // anyway.
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))
            // The intent names provider as its component, so only that provider receives the
            // update.
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
