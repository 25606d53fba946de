package analytics

/** A screen that analytics events are reported from, under its [screenName]. */
interface AnalyticsScreen : AnalyticsName {

    /** The parking screen of the access cards. */
    data object Parking : AnalyticsScreen {
        override fun screenName() = "parking"
        /**
         * Matches screenName, so loggers that use the string form also report "parking".
         */
        override fun toString() = screenName()
    }
}
