package quickaccess

import androidx.navigation.fragment.FragmentNavigator

/** The quick-access screens (15xx); app.navigation.DashboardNavigator opens them by their destination codes. */
interface QuickAccessNavigator {
    fun navigateTo1501()
    /**
     * The only step that takes navigator extras, and they may be null.
     */
    fun navigateBackTo1502(extras: FragmentNavigator.Extras?)
    fun navigateTo1504()
    fun navigateTo1500()
    fun navigateTo1503()
}
