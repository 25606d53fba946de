package analytics.events

/** Events of the sign-up steps. */
enum class AnalyticsEvent(private val eventName: String) {
    /**
     * Not the analytics.AnalyticsEvent interface. These constants log through their string form.
     */
    ToastError("toast_error"),
    ProceedClick("proceed_click");

    override fun toString() = eventName
}
