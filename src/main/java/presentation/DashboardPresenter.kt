package presentation

import androidx.core.os.bundleOf
import base.BaseNavigator
import entity.DashboardType

/**
 * Opens the screens that the dashboard's widgets lead to, by the navigators' destination codes.
 */
class DashboardPresenter : BaseNavigator() {

    /** The content blocks of one category of a dashboard (a CONTENT_BLOCK header or "more" tap). */
    fun openContentBlock(dashboardType: DashboardType, category: String) {
        navigateTo(71, bundleOf("dashboardType" to dashboardType, "category" to category))
    }

    /** One content block's detail. */
    fun openLinkItem(dashboardType: DashboardType, contentBlockId: Long) {
        navigateTo(52, bundleOf("dashboardType" to dashboardType, "contentBlockId" to contentBlockId))
    }

    /** A web page in the app's web view. */
    fun openWebUrl(webUrl: String) {
        navigateTo(70, bundleOf("webUrl" to webUrl))
    }
}
