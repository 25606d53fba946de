package spontaneousaccess

/** The spontaneous-access pop-ups (6, 9); app.navigation.DashboardNavigator opens them by their destination codes. */
interface SpontaneousAccessNavigator {
    /**
     * Named by pop-up number, matching the destination codes that open them.
     */
    fun navigateToPopup9()
    fun navigateToPopup6()
}
