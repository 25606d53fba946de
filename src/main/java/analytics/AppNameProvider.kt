package analytics

/** Names the app in analytics events. */
interface AppNameProvider {
    /**
     * Logged as the "app_name" parameter of app and action events.
     */
    fun appName(): String
}
