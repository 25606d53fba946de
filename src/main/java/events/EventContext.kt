package events

/** An analytics event's "context" parameter: what the action was done on. */
enum class EventContext(val value: String) {
    /**
     * The value is sent, not the name: Profile gives "profile".
     */
    Profile("profile"),
}
