package presentation

import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigator
import base.BaseNavigator
import com.mitanix.swp.R
import content.ContentSection
import entity.DashboardType
import navigation.NavigationRequest
import timber.log.Timber
import widget.WidgetContent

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

    /** The user's account (the profile header's tap), with the shared-element [extras]. */
    fun openAccount(extras: FragmentNavigator.Extras?) = navigateTo(24, extras = extras)

    /** Registration (the signed-out card's "register"). */
    fun openRegistration(extras: FragmentNavigator.Extras) = navigateTo(37, extras = extras)

    /** The user's profile details (the profile widget's tap). */
    fun openProfileDetails(extras: FragmentNavigator.Extras) = navigateTo(36, extras = extras)

    /** A canteen of the lunch-menu widget. */
    fun openCanteen(canteen: NavigationRequest) =
        navigateTo(17, bundleOf("canteenItemId" to (canteen.getItem() as? WidgetContent.Lunch)?.card?.id))

    /** A company's floor; [floorId] is the dashboard's last refresh time as the adapter passes it. */
    fun openCompany(company: NavigationRequest, floorId: Long) =
        navigateTo(15, bundleOf("companyId" to company.getItem().contentId(), "floorId" to floorId))

    /** A guide of the about guides. */
    fun openGuide(guide: NavigationRequest) = navigateTo(39, bundleOf("guideItemId" to guide.getItem().contentId()))

    /** A place or retailer near the building. */
    fun openRetailer(retailer: NavigationRequest) = navigateTo(53, bundleOf("placeId" to (retailer.getItem().contentId() ?: 0L)))

    /** Guest invitation and facility report (the "what now" actions): their graph destinations. */
    fun openInvite() = navigateTo(R.id.inviteGuestFragment)
    fun openFacilityReport() = navigateTo(R.id.createReportFragment)

    /** A tapped widget card's own screen: an event, a booking or a bookable asset. */
    fun openItem(item: NavigationRequest): Boolean = when (val content = item.getItem()) {
        is WidgetContent.Event -> navigateWithItem(20, item, "eventItemId" to content.event.id)
        is WidgetContent.BookingItem -> navigateWithItem(81, item, "bookingId" to content.data.id)
        is WidgetContent.BookingAssetItem -> navigateWithItem(77, item, "bookingAssetId" to content.data.id)
        else -> notInGraph("item $content")
    }

    /** The user's bookings and the bookable assets. */
    fun openBookings() = navigateTo(2005)
    fun openBookingAssets() = navigateTo(2002)

    // Screens whose destinations are not in the graph yet: each names its screen in the log until
    // its fragment joins the build and gets a code here.
    fun openContent(item: NavigationRequest) = notInGraph("content ${item.getItem()}")
    fun openContentList(section: ContentSection) = notInGraph("content list $section")
    fun openSettings() = notInGraph("settings")
    fun openEvents() = notInGraph("events")
    fun openCommunity() = notInGraph("community")
    fun openActiveReservations() = notInGraph("active reservations")
    fun openReservationProducts() = notInGraph("reservation products")
    fun openCompanies() = notInGraph("companies")
    fun openPolls() = notInGraph("polls")
    fun openInvitations() = notInGraph("invitations")
    fun openParkingReservations() = notInGraph("parking reservations")
    fun openOnboarding() = notInGraph("onboarding")
    fun openNeighborhoodRetailers() = notInGraph("neighbourhood retailers")
    fun openRestaurants() = notInGraph("restaurants")

    private fun notInGraph(screen: String): Boolean {
        Timber.w("No screen in the graph for %s", screen)
        return false
    }

    private fun Any?.contentId(): Long? = (this as? WidgetContent)?.contentId
}
