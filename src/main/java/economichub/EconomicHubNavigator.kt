/*
 * Declares the screens for reservable products and reservations, leaving to implementations how
 * each one opens. Targets take numeric ids, a reservation as a JSON string with an edit flag, or a
 * NavigationRequest. The targets without parameters open a fixed screen.
 */
package economichub

import navigation.NavigationRequest

/** Reservable products and reservations (13xx; 26 and 28 from the dashboard); app.navigation.DashboardNavigator opens them by their destination codes. */
interface EconomicHubNavigator {
    fun navigateToProductReservation1305(productId: Long, reservationId: Long?)
    fun navigateTo1310()
    fun navigateToReservationEdit1306(reservationJson: String, reservationEdit: Boolean)
    /**
     * ReservationDetailViewModel.edit passes 0L here for an id it lacks.
     */
    fun navigateToReservation1309(productId: Long, reservationId: Long)
    fun navigateTo1303()
    fun navigateToReservationProduct1308(productReservation: NavigationRequest)
    fun navigateToWidgetReservation28(productReservation: NavigationRequest)
    fun navigateToReservationProduct1300(reservationProduct: NavigationRequest)
    fun navigateToReservationProduct28(productReservation: NavigationRequest)
    /**
     * Takes the same arguments as navigateToReservationEdit1306.
     */
    fun navigateToReservationItem1304(reservationJson: String, reservationEdit: Boolean)
    fun navigateTo1307()
    fun navigateTo1302()
    fun navigateToReservationProductItem26(reservationProductItem: NavigationRequest)
}
