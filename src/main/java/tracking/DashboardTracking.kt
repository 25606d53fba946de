package tracking

import analytics.logWith
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The screen-view event, logged with the screen's class in its parameters. */
object ScreenView {
    /**
     * The event is logged under this string. In logAction, Bundle(params) copies params, so adding
     * screen leaves the caller's bundle unchanged.
     */
    override fun toString() = "screen_view"
}

/** Logs [event] for a dashboard [screen] with the given parameters. */
fun FirebaseAnalytics.logAction(event: Any, screen: String, params: Bundle) =
    logWith(event, Bundle(params), "screen" to screen)

/** Logs an interaction: [event] about [itemId] (if any), what was done, in which category, from which screen and dashboard. */
fun FirebaseAnalytics.logInteraction(event: Any, itemId: String?, action: Any, category: Any, screen: Any, dashboard: String) =
    logWith(event, Bundle(), "item_id" to itemId, "action" to action, "category" to category, "screen" to screen, "dashboard" to dashboard)
