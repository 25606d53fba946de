/*
 * Defines a closed set of analytics actions. Each is a singleton whose name string, passed to the
 * Named base, is the value reported for that action.
 */
package app.action

import analytics.Named

sealed class Action(override val name: String) : Named {

    data object CreateLicensePlate : Action("Create_License_Plate")

    data object LicensePlateDetail : Action("License_Plate_Detail")

    data object CreateParkingReservation : Action("Create_Parking_Reservation")

    data object MyParkingReservationsList : Action("My_Parking_Reservations_List")

    /**
     * This name joins two words without an underscore, unlike the others, and reports match on
     * this exact string.
     */
    data object ParkingReservationNotLoggedIn : Action("ParkingReservation_NotLoggedIn")

    data object ParkingReservationNotVerified : Action("ParkingReservation_NotVerified")

    data object ReleaseParkingReservation : Action("Release_Parking_Reservation")

    data object ParkingReservationsCreated : Action("Parking_Reservations_Created")
}
