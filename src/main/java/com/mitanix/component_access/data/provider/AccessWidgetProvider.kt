/*
 * Renders the door-access home-screen widget. onUpdate builds a fresh RemoteViews for each widget
 * id: on Android 12 and later it uses a size-keyed layout map, and before that a single door-open
 * layout. Every layout goes through mkRemoteViews. It makes a root tap open the app, then reads
 * the session and the signed-in user's card state to show one of three things: a login prompt, an
 * open-door button, or a card-unavailable message. The door button's tap either broadcasts to
 * AccessBroadcastReceiver or launches an app action, depending on the resolved card provider.
 */
package com.mitanix.component_access.data.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.MutableLiveData
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import com.mitanix.library_access.device.AccessBroadcastReceiver
import app.config.BuildingConfig
import events.WidgetAction
import events.WidgetType
import intents.actionPendingIntent
import intents.appPendingIntent
import intents.deepLinkPendingIntent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.AppStateRepository
import repository.SignedInUserRepository
import com.mitanix.swp.R
import app.cards.scanner
import app.ipc.PendingFlags
import java.util.concurrent.TimeUnit
import util.resolve
import widget.WidgetUpdater

class AccessWidgetProvider : AppWidgetProvider(), WidgetUpdater, KoinComponent {
    
    /**
     * Resolved through Koin on first access; mkRemoteViews uses it to read the stored signed-in
     * user whose card state picks the visible view.
     */
    private val deviceLazy: SignedInUserRepository by inject()
    /**
     * Supplies the current session state; mkRemoteViews checks its isLoggedIn flag before any card
     * logic runs.
     */
    private val settingsLazy: AppStateRepository by inject()
    
    private val mCardState = MutableLiveData<Any>()

    private val timeout = TimeUnit.SECONDS.toMillis(30)

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Update each of the widgets
        for (i in appWidgetIds.indices) {
            // RemoteViews built from a size map needs API 31 (S); older devices get one fixed
            // layout whatever the widget size.
            val remoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buildSizedViews(context)
            } else {
                mkRemoteViews(context, R.layout.layout_widget_door_open)
            }
            // Replaces the widget's whole view tree, so any state shown earlier is discarded on
            // each update.
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews)
        }
    }

    /**
     * The system chooses among these three entries by the widget's current size in dp. The
     * narrowest size (57 wide) gets the shortcut layout, while the wider and the taller sizes
     * share one door-open RemoteViews instance.
     */
    private fun buildSizedViews(context: Context): RemoteViews {
        val shortcutViews = mkRemoteViews(context, R.layout.layout_widget_shortcut)
        val doorOpenViews = mkRemoteViews(context, R.layout.layout_widget_door_open)
        val layout1 =
            //SizeF(widthDp: Float, heightDp: Float)
            SizeF(57f, 102f) to shortcutViews
        val layout2 =
            SizeF(130f, 102f) to doorOpenViews
        val layout3 =
            SizeF(102f, 130f) to doorOpenViews

        val viewMapping: Map<SizeF, RemoteViews> = mapOf(layout1, layout2, layout3)

        return RemoteViews(viewMapping)
    }

    private fun mkRemoteViews(
        context: Context,
        layout: Int,
    ): RemoteViews {
        // The open command travels as a boolean extra keyed by the simple name of OpenDoorCommand,
        // alongside the widget action and type extras.
        val openIntent = Intent(context, AccessBroadcastReceiver::class.java)
        openIntent.putExtra(
            CardCommand.OpenDoorCommand::class.java.simpleName,
            true
        )
        openIntent.putExtras(
            buildExtras(WidgetAction.OpenDoor, WidgetType.Access)
        )
        // Intent extras are ignored when Android matches PendingIntents, so with request code 0
        // every call here maps to the same PendingIntent record. PENDING_FLAGS therefore decides
        // whether later extras replace earlier ones.
        val openPendingIntent = PendingIntent.getBroadcast(
            context, 0, openIntent, PendingFlags.PENDING_FLAGS
        )
        return RemoteViews(context.packageName, layout).apply {

            // Tapping the widget opens the app
            setOnClickPendingIntent(
                R.id.widget_root,
                context.appPendingIntent(
                extras = buildExtras(WidgetAction.OpenApp, WidgetType.Access),
            ))

            val settings = settingsLazy.getCurrentState()
            // State is read once, at build time, so the widget shows what was true at the last
            // update until the next one runs.
            if (! settings.session.isLoggedIn) {
                setTextViewText(
                    R.id.widget_message,
                    context.getString(R.string.widget_login)
                )
                setViewVisibility(R.id.widget_message, View.VISIBLE)
                setTextViewCompoundDrawables(
                    R.id.widget_message,
                    R.drawable.ic_login,
                    0,
                    0,
                    0
                )
                // This handler applies only to the message view and deep-links to login; taps
                // elsewhere still fall through to the root app-open handler.
                setOnClickPendingIntent(
                    R.id.widget_message,
                    context.deepLinkPendingIntent(
                    "login",
                    buildExtras(WidgetAction.OpenApp, WidgetType.Access),
                ))
                setViewVisibility(R.id.widget_open_door, View.GONE)
            } else {
                // If no user is stored, the safe calls leave cardState null. Null is neither
                // CardDefault nor Unknown, so a signed-in session without a stored user shows the
                // card-unavailable message.
                val user = deviceLazy.getStoredEntity()
                //let's deal with the provided card now
                val cardState = user?.scanner?.cardState?.value
                // CardDefault is tested by type and Unknown by equality, so any other state falls
                // to the unavailable branch, and that includes null.
                if (cardState is CardIssuingState.CardDefault ||
                    cardState == CardIssuingState.Unknown
                ) {
                    setViewVisibility(
                        R.id.widget_message,
                        View.GONE
                    )
                    setViewVisibility(
                        R.id.widget_open_door,
                        View.VISIBLE
                    )
                    // HID cards open the door through the broadcast receiver, other providers through the app
                    setOnClickPendingIntent(
                        R.id.widget_open_door,
                        when (resolve(CardProvider::class,
                            BuildingConfig.currentUrlOverride
                        )
                        ) {
                            // Only the hid provider reuses the broadcast built above; every other
                            // provider routes the tap through the app's action_open_door action.
                            CardProvider.hid ->
                                openPendingIntent

                            else -> context.actionPendingIntent(
                                "action_open_door",
                                buildExtras(WidgetAction.OpenDoor, WidgetType.Access),
                            )
                        }
                    )
                } else {
                    setTextViewText(
                        R.id.widget_message,
                        context.getString(R.string.widget_card_unavailable)
                    )
                    setViewVisibility(R.id.widget_message, View.VISIBLE)
                    setOnClickPendingIntent(
                        R.id.widget_message,
                        context.appPendingIntent(
                        extras = buildExtras(WidgetAction.OpenApp, WidgetType.Access),
                    ))
                    setViewVisibility(R.id.widget_open_door, View.GONE)
                }
            }
        }
    }

    /**
     * minHeight is not used; any layout id gets the same state-dependent views that onUpdate
     * builds on older Android versions.
     */
    override fun buildViews(
        context: Context,
        layoutId: Int,
        minHeight: Int?
    ): RemoteViews =
        mkRemoteViews (context, layoutId)

    companion object

}
