package app.action

/** The screens the parking and card actions are reported from. */
enum class ActionScreen(val value: String) {
    /**
     * Analytics receives these strings through toString, not the constant names.
     */
    LicensePlate("License_Plate"),
    ParkingReservation("Parking_Reservation");

    override fun toString() = value
}
