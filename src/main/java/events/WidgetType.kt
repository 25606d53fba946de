package events

/** The app's home-screen widgets. */
enum class WidgetType {
    /**
     * Access is the only widget type, so exhaustive whens over it have one branch.
     */
    Access
}
