package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/*
 * Analytics calls of the feature screens and use cases (sign-in, reports, forum, events, invites):
 * each logs the event under its string form, with every parameter that is given put into the
 * bundle under its own name.
 */

internal fun FirebaseAnalytics.logWith(event: Any, params: Bundle, vararg values: Pair<String, Any?>) {
    // Null values are dropped, so an unset parameter is absent from the event rather than empty.
    // Values go into the given bundle, which every caller here passes either fresh or copied.
    values.forEach { (key, value) -> if (value != null) params.putString(key, reportedName(value)) }
    // The event name also goes through reportedName, so a Named event is logged under its name.
    logEvent(reportedName(event), params)
}

/** The name [value] is reported under: a named analytics value's own name, else its string form. */
internal fun reportedName(value: Any): String = when (value) {
    is Named -> value.name
    is app.tracking.AnalyticsEventGroup -> value.groupName()
    is app.tracking.AnalyticsCategory -> value.categoryName()
    is app.tracking.AnalyticsAction -> value.actionName()
    else -> value.toString()
}

/**
 * Every parameter defaults to null and is then omitted. For example, logEvent(e, screen = s) logs
 * just one "screen" parameter.
 */
fun FirebaseAnalytics.logEvent(
    event: Any,
    value: String? = null,
    screen: Any? = null,
    source: Any? = null,
    category: Any? = null,
    action: Any? = null,
    flow: Any? = null,
    step: Any? = null,
) = logWith(
    event, Bundle(), "value" to value, "screen" to screen, "source" to source, "category" to category,
    "action" to action, "flow" to flow, "step" to step,
)

/**
 * Same scheme as logEvent, with its own keys ("event_id", "module", "screen_name", "item_kind",
 * ...).
 */
fun FirebaseAnalytics.trackEvent(
    event: Any,
    eventId: String? = null,
    category: Any? = null,
    module: Any? = null,
    flow: Any? = null,
    screen_name: Any? = null,
    itemKind: Any? = null,
    stage: Any? = null,
    origin: Any? = null,
) = logWith(
    event, Bundle(), "event_id" to eventId, "category" to category, "module" to module, "flow" to flow,
    "screen_name" to screen_name, "item_kind" to itemKind, "stage" to stage, "origin" to origin,
)

/** A screen event: the screen's name plus the given parameters. */
fun FirebaseAnalytics.log(event: Any, screen: Any?, params: Bundle) =
    logWith(event, Bundle(params), "screen_name" to screen)

fun FirebaseAnalytics.log(
    event: Any,
    itemId: String? = null,
    screen: Any? = null,
    source: Any? = null,
    flow: Any? = null,
    module: Any? = null,
) = logWith(
    event, Bundle(), "item_id" to itemId, "screen" to screen, "source" to source, "flow" to flow,
    "module" to module,
)

fun FirebaseAnalytics.logAnalyticsEvent(event: Any, screen: Any?, params: Bundle) = log(event, screen, params)

fun FirebaseAnalytics.logAppEvent(event: Any, action: Any? = null, source: Any? = null, status: Any? = null) =
    logWith(event, Bundle(), "action" to action, "source" to source, "status" to status)
