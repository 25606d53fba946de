package analytics

import accessevents.ActionTypeBuilder
import android.os.Bundle
import appevents.AppEvent
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs an app lifecycle event, with the app's name. */
fun FirebaseAnalytics.logAppEvent(type: AppEvent, appNameProvider: AppNameProvider) {
    logEvent(type.eventName, Bundle().apply { putString("app_name", appNameProvider.appName()) })
}

/** Logs an action event under [title], with the app's name added to [params]. */
fun FirebaseAnalytics.logActionEvent(title: ActionTypeBuilder, appNameProvider: AppNameProvider, params: Bundle) {
    // The caller's bundle is copied first and never gains "app_name". logAppEvent instead starts
    // from an empty bundle.
    logEvent(title.title, Bundle(params).apply { putString("app_name", appNameProvider.appName()) })
}
