package parkings

import navigation.NavigationRequest
import reservation3.ParkingReservation

/** Parking (18xx; 63 and 72 for a reservation); app.navigation.DashboardNavigator opens them by their destination codes. */
interface ParkingsNavigator {
    fun navigateTo1802()
    fun navigateTo1803()
    fun navigateTo1804()
    /**
     * Screen 1801 accepts a null reservation.
     */
    fun navigateToParkingReservation1801(parkingReservation: ParkingReservation?)
    /**
     * Takes the whole request, unlike 72, which takes the reservation itself.
     */
    fun navigateToParkingReservation63(parkingReservation: NavigationRequest)
    fun navigateTo63()
    fun navigateToParkingReservation72(parkingReservation: ParkingReservation)
    fun navigateToParkingReservation72b(parkingReservation: ParkingReservation)
}
