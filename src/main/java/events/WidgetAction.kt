package events

/** What a tap on a home-screen widget does. */
enum class WidgetAction {
    /**
     * Declaration order sets the ordinals: OpenDoor is 0 and OpenApp is 1.
     */
    OpenDoor, OpenApp
}
