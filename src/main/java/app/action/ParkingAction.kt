package app.action

/** The parking actions, by their analytics name. */
enum class ParkingAction(private val actionName: String) {
    ReleaseTime("release_time");

    override fun toString() = actionName
}
