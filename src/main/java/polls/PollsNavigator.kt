package polls

import navigation.NavigationRequest

/** Polls (1900); app.navigation.DashboardNavigator opens them by their destination codes. */
interface PollsNavigator {
    /**
     * Takes a request, but the dashboard opens the poll list for a poll card.
     */
    fun navigateToPoll(poll: NavigationRequest)
}
