package com.mitanix.component_access.data.provider

import access2.ParkingUserReservationListRepository
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import app.work.DateTimeUtils
import com.mitanix.swp.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import widget.WidgetUpdater

/** The home-screen parking widget: the user's next parking reservation (spot and time), or none. */
class ParkingWidgetProvider : AppWidgetProvider(), KoinComponent {
    private val reservations: ParkingUserReservationListRepository by inject()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // not loaded yet (the app has not shown the list since it started): loaded, then shown
        if (reservations.items.value == null) reservations.refresh { WidgetUpdater.updateWidgets(context, javaClass) }
        // While the list is still loading this is null, so the empty message shows until the
        // refresh's own update.
        val next = reservations.items.value?.minByOrNull { it.start }
        val views = RemoteViews(context.packageName, R.layout.layout_widget_parking)
        views.setTextViewText(R.id.widget_title, context.getString(R.string.widget_parking_reservations))
        views.setTextViewText(
            R.id.widget_value,
            next?.let { "${it.spotNumber} ${DateTimeUtils.formatDateTime(it.start)}" } ?: context.getString(R.string.parkingEmptyMessage),
        )
        // only this provider's widgets: Robolectric hands an update sent to another provider to every provider
        val own = appWidgetManager.getAppWidgetIds(android.content.ComponentName(context, javaClass)).toSet()
        // Any passed id that is not one of this provider's widgets gets no views.
        appWidgetIds.filter { it in own }.forEach { appWidgetManager.updateAppWidget(it, views) }
    }
}
