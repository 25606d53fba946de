package app.analytics.event

/** The outcome events of the parking actions (a tap, a success, a failure). */
enum class AnalyticsEvent(private val eventName: String) {
    Click("click"),
    Success("success"),
    Failure("failure");

    override fun toString() = eventName
}
