package app.action

/** The parking screens that parking actions are reported from. */
enum class ParkingScreen(val value: String) {
    /**
     * This string, not the constant name, is what toString reports.
     */
    ReleaseParking("Release_Parking");

    override fun toString() = value
}
