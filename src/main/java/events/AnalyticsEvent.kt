package events

/** Analytics events of the main screen's chrome. */
enum class AnalyticsEvent(private val eventName: String) {
    FabMenuShown("fab_menu_shown"),
    Success("success"),
    Failure("failure");

    override fun toString(): String = eventName
}
