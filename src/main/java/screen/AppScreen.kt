package screen

import analytics.AnalyticsScreen

/** The app's feature screens, as analytics names them. */
enum class AppScreen(private val value: String) : AnalyticsScreen {
    Events("events");

    /**
     * Logged as "events"; toString gives the same value, not the constant name.
     */
    override fun screenName() = value

    override fun toString() = value
}
