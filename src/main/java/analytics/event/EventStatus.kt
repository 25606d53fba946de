package analytics.event

/** The outcome of a reservation request. */
enum class EventStatus(private val value: String) {
    SUCCESS("success"),
    FAILED("failed"),
    /**
     * Logged as "dates_not_selected", an outcome kept apart from FAILED.
     */
    DATES_NOT_SELECTED("dates_not_selected");

    override fun toString() = value
}
