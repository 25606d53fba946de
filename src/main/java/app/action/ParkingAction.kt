package app.action

/** The parking actions' analytics names: the category, a release of time and where it leads. */
enum class ActionCategory(val value: String) {
    Parking("Parking");

    override fun toString() = value
}

enum class ParkingAction(val value: String) {
    ReleaseTime("Release_Time");

    override fun toString() = value
}

enum class ParkingDestination(val value: String) {
    ReleaseParkingReservation("Release_Parking_Reservation");

    override fun toString() = value
}
