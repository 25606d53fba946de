/*
 * Declares the navigation calls the dashboard widgets make, each opening one destination, with an
 * implementation supplying them. Calls that take a NavigationRequest pass the tapped item along,
 * web calls pass the address, and the navigateBackTo calls take FragmentNavigator.Extras that may
 * be null.
 */
package widgets

import androidx.navigation.fragment.FragmentNavigator
import com.mitanix.baseapp.domain.entity.Image
import entity.DashboardType
import navigation.NavigationRequest

/** The dashboard widgets' screens (2-digit codes): content blocks (71, 52), web pages (70, 74), gallery (69) and the rest; app.navigation.DashboardNavigator opens them by their destination codes. */
interface WidgetsNavigator {
    fun navigateTo57()
    fun navigateTo25()
    fun navigateToMetrics45(metrics: NavigationRequest)
    fun navigateTo51()
    fun navigateBackTo37(extras: FragmentNavigator.Extras?)
    fun navigateToBookingAsset(bookingAsset: NavigationRequest)
    fun navigateTo76()
    fun navigateTo25b()
    /**
     * Content blocks are reached with the dashboard type plus either a block id here or a whole
     * NavigationRequest in navigateToContentBlockItem52.
     */
    fun navigateToContentBlock52(dashboardType: DashboardType, id: Long)
    fun navigateTo21()
    fun navigateTo83()
    fun navigateTo80()
    fun navigateTo33()
    fun navigateTo44()
    fun navigateTo79()
    fun navigateTo25c()
    fun navigateTo67()
    fun navigateToWebUrl70(webUrl: String)
    /**
     * Unlike the other web calls, this one accepts a null address.
     */
    fun navigateToWebUrl74(webUrl: String?)
    fun navigateToCategory71(dashboardType: DashboardType, categoryName: String)
    fun navigateToWebUrlA70(webUrl: String)
    fun navigateTo76b()
    fun navigateToContentBlockItem52(dashboardType: DashboardType, contentBlock: NavigationRequest)
    fun navigateTo44b()
    fun navigateTo38()
    fun navigateTo79b()
    fun navigateTo16()
    fun navigateTo64()
    fun navigateToWebUrlB70(webUrl: String)
    fun navigateTo79c()
    fun navigateTo16b()
    fun navigateTo82()
    fun navigateToBooking81(booking: NavigationRequest)
    fun navigateTo14()
    fun navigateBackTo36(extras: FragmentNavigator.Extras?)
    /**
     * Takes the image to show first and the full list, which may be null.
     */
    fun navigateToGallery69(selectedImage: Image, images: List<Image>?)
    fun navigateBackTo24(transferParams: FragmentNavigator.Extras?)
    fun navigateTo47()
    fun navigateTo73()
    fun navigateTo50()
    fun navigateTo21b()
    fun navigateBackTo66(transferParams: FragmentNavigator.Extras?)
}
