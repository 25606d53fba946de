package app.analytics

/** Events of redeeming a special offer. */
enum class AnalyticsEvent(private val eventName: String) {
    /**
     * These strings reach analytics through toString, not the constant names.
     */
    REDEEM_SUCCESS("redeem_success"),
    REDEEM_FAILURE("redeem_failure");

    override fun toString() = eventName
}
