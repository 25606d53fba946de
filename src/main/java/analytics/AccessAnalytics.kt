package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/*
 * Analytics calls of the access cards' use cases: the event under its string form, with the
 * screen or action it came from.
 */

fun FirebaseAnalytics.trackEvent(event: Any, destinationScreen: Any?) =
    logWith(event, Bundle(), "destination_screen" to destinationScreen)

/**
 * Same bundle form as trackEvent, but the second value goes under "action_type". A null value is
 * left out.
 */
fun FirebaseAnalytics.log(event: Any, actionType: Any?) =
    logWith(event, Bundle(), "action_type" to actionType)
