package appevents

/** App lifecycle events reported to analytics, by their analytics name. */
enum class AppEvent(val eventName: String) {
    /**
     * eventName is the string analytics receives. Renaming the constant does not change it.
     */
    Background("app_background");
}
