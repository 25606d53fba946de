package navigation

import analytics.AnalyticsScreen

/** The sections a mainboard shows as its pages. */
enum class DashboardSection {
    PROFILE;

    /** The profile mainboard, as analytics names it. */
    data object ProfileScreen : AnalyticsScreen {
        override fun screenName() = "profile"
        override fun toString() = screenName()
    }
}
