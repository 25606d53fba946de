package app.action

/** The parking actions, by their analytics name. */
enum class ParkingAction(private val actionName: String) {
    /**
     * Analytics logs this string through toString, not the constant name.
     */
    ReleaseTime("release_time");

    override fun toString() = actionName
}

/** The category of the parking actions. */
enum class ActionCategory(val value: String) {
    Parking("Parking");

    override fun toString() = value
}
