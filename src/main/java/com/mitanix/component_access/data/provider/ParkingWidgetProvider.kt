package com.mitanix.component_access.data.provider

import access2.ParkingUserReservationListRepository
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.work.DateTimeUtils
import com.mitanix.swp.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The home-screen parking widget: the user's next parking reservation (its spot and start), or that there is none. */
class ParkingWidgetProvider : AppWidgetProvider(), KoinComponent {
    private val reservations: ParkingUserReservationListRepository by inject()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val next = reservations.items.value?.minByOrNull { it.start }
        val text = next?.let { context.getString(R.string.parking_widget_reservation, it.spotNumber, DateTimeUtils.formatDateTime(it.start)) }
        val views = RemoteViews(context.packageName, R.layout.layout_widget_shortcut).apply {
            setViewVisibility(R.id.widget_open_door, View.GONE)
            setViewVisibility(R.id.widget_message, View.VISIBLE)
            setTextViewText(R.id.widget_message, text ?: context.getString(R.string.parking_widget_none))
        }
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }
}
