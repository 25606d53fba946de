package events

import navigation.NavigationRequest

/** The events (10xx, 11xx; 20 from the dashboard widget); app.navigation.DashboardNavigator opens them by their destination codes. */
interface EventsNavigator {
    fun navigateTo1101()
    fun navigateTo1100()
    fun navigateToEvent1000(event: NavigationRequest)
    fun navigateTo1102()
    fun navigateTo1103()
    fun navigateToEvent20(event: NavigationRequest)
}
