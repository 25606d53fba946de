package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs an analytics event: the event's name, the id of the item it concerns (if any) and its
 * parameters (screen, source, card, ...), each under its type's name.
 */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: Any, itemId: String?, vararg params: Any?) {
        val bundle = Bundle()
        itemId?.let { bundle.putString("item_id", it) }
        // Each key is the parameter's class simple name with its first letter lowercased, e.g. a
        // ScreenKey value goes under "screenKey". Null parameters are skipped, and two parameters
        // of one class share a key, so the later one overwrites the earlier.
        params.filterNotNull().forEach { bundle.putString(it.javaClass.simpleName.replaceFirstChar { c -> c.lowercase() }, it.toString()) }
        analytics.logEvent(event.toString(), bundle)
    }

    /** Logs [event] with the given parameters, reported from [screen] ("screen" parameter). */
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: AnalyticsEvent, screen: AnalyticsName?, params: Bundle) {
        // Writes into the caller's bundle, which still holds "screen" afterwards.
        screen?.let { params.putString("screen", it.screenName()) }
        analytics.logEvent(event.toString(), params)
    }

    /** Logs an event by its name for the user [userName] ("user" parameter). */
    @JvmStatic
    fun forUser(userName: String?): (String) -> Unit = { event ->
        FirebaseAnalytics.getInstance(app.core.AppContext.context()).logEvent(event, Bundle().apply { putString("user", userName) })
    }
}
