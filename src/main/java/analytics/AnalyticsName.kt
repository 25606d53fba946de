package analytics

/** Names the screen an analytics event is reported from. */
interface AnalyticsName {
    /**
     * The value logged under the "screen" parameter.
     */
    fun screenName(): String
}
