package events

/** An analytics event's "action" parameter: what the user did. */
enum class EventAction(val value: String) {
    /**
     * The value is sent, not the name: Open gives "open".
     */
    Open("open"),
}
