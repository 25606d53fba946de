package canteens

import navigation.NavigationRequest

/** The canteens: a canteen from the list (1600) or the dashboard widget (17); app.navigation.DashboardNavigator opens them by their destination codes. */
interface CanteensNavigator {
    /**
     * Destination 1600.
     */
    fun navigateToCanteenItem(canteen: NavigationRequest)
    /**
     * Destination 17, the dashboard widget's canteen.
     */
    fun navigateToCanteen17(canteen: NavigationRequest)
}
