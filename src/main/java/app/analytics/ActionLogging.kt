package app.analytics

import analytics.Named
import analytics.logEvent
import com.google.firebase.analytics.FirebaseAnalytics

/** An action's outcome [event], with its [action] (by its analytics name), the item [value] and where it happened. */
fun FirebaseAnalytics.logAction(event: Any, value: String?, action: Any, source: Any? = null, category: Any? = null, screen: Any? = null) =
    logEvent(event, value, screen = screen, source = source, category = category, action = (action as? Named)?.name ?: action)

/** A tap: the [target] in the [section] of the [screen], and the [action] it did. */
fun FirebaseAnalytics.logAnalyticsEvent(event: Any, value: String?, screen: Any, section: Any, target: Any, action: Any) =
    logEvent(event, value, screen = screen, source = section, category = target, action = action)
