package trackingevents

/** The interaction events that the dashboard logs. */
enum class AnalyticsEvent(val value: String) {
    Select("select_content");

    /**
     * select_content is logged through toString, and value can also be read directly.
     */
    override fun toString() = value
}
