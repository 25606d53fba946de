package trackingevent

/** Outcome events of forum actions. */
enum class TrackingEvent(private val eventName: String) {
    Success("forum_action_success"),
    Failure("forum_action_failure");

    /**
     * This is logged as forum_action_success or forum_action_failure through toString.
     */
    override fun toString() = eventName
}
