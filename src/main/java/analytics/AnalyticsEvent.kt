package analytics

/** An analytics event; the logged event name is its toString(). */
interface AnalyticsEvent {
    companion object {
        /** A screen (or a page of one) shown. */
        val SCREEN_VIEW: AnalyticsEvent = object : AnalyticsEvent {
            // The same name as ScreenViewEvent's, so both are logged as one event name.
            override fun toString() = "screen_view"
        }
    }
}
