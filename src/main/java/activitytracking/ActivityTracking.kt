package activitytracking

/** Events (activities) opened from a dashboard: action, category and screen. */
enum class ActivityEvent(val value: String) {
    /**
     * toString returns the value, so these enums print as their analytics strings.
     */
    Open("open");

    override fun toString() = value
}

enum class ActivityCategory(val value: String) {
    Events("events");

    override fun toString() = value
}

enum class ActivityScreen(val value: String) {
    Dashboard("dashboard");

    override fun toString() = value
}
