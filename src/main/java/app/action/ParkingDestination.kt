package app.action

/** Where a parking action leads, by its analytics name. */
enum class ParkingDestination(private val destinationName: String) {
    /**
     * toString hands analytics this string, not the constant's name.
     */
    ReleaseParkingReservation("release_parking_reservation");

    override fun toString() = destinationName
}
