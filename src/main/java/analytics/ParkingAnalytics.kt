package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** A parking use case's event: the reservation [id], the action and the screens it went from and to. */
fun FirebaseAnalytics.trackEvent(event: Any, id: String, action: Any, sourceScreen: Any?, destinationScreen: Any?) =
    logWith(event, Bundle(), "id" to id, "action" to action, "source_screen" to sourceScreen, "destination_screen" to destinationScreen)

/** The parking screen's analytics names: the section, the tapped target and what the tap did. */
enum class AnalyticsSection(private val value: String) {
    LicensePlates("license_plates");

    override fun toString() = value
}

enum class AnalyticsTarget(private val value: String) {
    LicensePlate("license_plate");

    override fun toString() = value
}

/**
 * This is analytics.AnalyticsAction, not the app.tracking.AnalyticsAction that reportedName names.
 * It logs through toString, e.g. "select".
 */
enum class AnalyticsAction(private val value: String) {
    Select("select");

    override fun toString() = value
}
