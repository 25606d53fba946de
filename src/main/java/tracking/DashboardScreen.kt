package tracking

import analytics.AnalyticsScreen

/** The dashboard's own screens, as analytics names them. */
enum class DashboardScreen(private val value: String) : AnalyticsScreen {
    ContentBlockList("content_block_list");

    /**
     * Analytics and toString both give value, not the constant's name: content_block_list.
     */
    override fun screenName() = value

    override fun toString() = value
}
