package presentation

import androidx.navigation.fragment.FragmentNavigator
import app.navigation.DashboardNavigator
import com.mitanix.swp.R
import app.ui.builders.NavRequest
import canteen.Card
import content.ContentSection
import entity.DashboardType
import forum.ForumType
import navigation.NavigationRequest
import polls.PollEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import widget.WidgetContent

/**
 * Opens the screens that the dashboard's widgets lead to, through the app's one navigator
 * (DashboardNavigator, which maps the destination codes to the graph).
 */
class DashboardPresenter : KoinComponent {

    /**
     * Koin resolves it lazily, on first use.
     */
    private val navigator: DashboardNavigator by inject()

    /** The content blocks of one category of a dashboard (a CONTENT_BLOCK header or "more" tap). */
    fun openContentBlock(dashboardType: DashboardType, category: String) = navigator.navigateToCategory71(dashboardType, category)

    /** One content block's detail. */
    fun openLinkItem(dashboardType: DashboardType, contentBlockId: Long) = navigator.navigateToContentBlock52(dashboardType, contentBlockId)

    /** A web page in the app's web view. */
    fun openWebUrl(webUrl: String) = navigator.navigateToWebUrl70(webUrl)

    /** The user's account (the profile header's tap), with the shared-element [extras]. */
    fun openAccount(extras: FragmentNavigator.Extras?) = navigator.openMyProfile(extras)

    /** Registration (the signed-out card's "register"). */
    fun openRegistration(extras: FragmentNavigator.Extras) = navigator.navigateBackTo37(extras)

    /** The user's profile details (the profile widget's tap): My profile, as the card above the profile pager opens (36 is the plastic card's dialog). */
    fun openProfileDetails(extras: FragmentNavigator.Extras) = navigator.openMyProfile(extras)

    /** A canteen of the lunch-menu widget. */
    fun openCanteen(canteen: NavigationRequest) = navigator.navigateToCanteen17(canteen)

    /** A company's floor; [floorId] is the dashboard's last refresh time as the adapter passes it. */
    fun openCompany(company: NavigationRequest, floorId: Long) = navigator.navigateToCompanyFloor15(company, floorId)

    /** A guide of the about guides. */
    fun openGuide(guide: NavigationRequest) = navigator.navigateToGuide(guide)

    /** A place or retailer near the building. */
    fun openRetailer(retailer: NavigationRequest) = navigator.navigateToRetailer53(retailer)

    /** Guest invitation and facility report (the "what now" actions). */
    fun openInvite() = navigator.navigateTo42()
    /**
     * Opened by fragment id, not by a destination code.
     */
    fun openFacilityReport() = navigator.navigateTo(R.id.createReportFragment)

    /** A tapped widget card's own screen: an event, a booking, a bookable asset, an invitation (shown only), a restaurant (canteen), a poll, a reservation, a product or a parking reservation. */
    fun openItem(item: NavigationRequest) {
        // Matched by the item's class. Any other type, or a restaurant with a null id, opens
        // nothing, and only the other type is logged.
        when (val content = item.getItem()) {
            is WidgetContent.Event -> navigator.navigateToEvent20(item)
            is WidgetContent.BookingItem -> navigator.navigateToBooking81(item)
            is WidgetContent.BookingAssetItem -> navigator.navigateToBookingAsset(item)
            is WidgetContent.Invitation -> navigator.navigateToInvitation42(item, showOnlyMode = true)
            is PollEntry -> openPolls()
            is WidgetContent.Restaurant -> content.restaurant.id?.let { navigator.navigateToCanteenItem(NavRequest(Card(it, content.restaurant.name.orEmpty()))) }
            is WidgetContent.ActiveReservation -> navigator.navigateToWidgetReservation28(item)
            is WidgetContent.ReservationProduct -> navigator.navigateToReservationProductItem26(item)
            is WidgetContent.ParkingReservationItem -> navigator.navigateToParkingReservation63(item)
            else -> notInGraph("item $content")
        }
    }

    /** The lists: events (in tabs), the user's bookings, the bookable assets, settings, reservations, products, parking reservations, my invitations. */
    fun openEvents() = navigator.navigateTo1100()
    /**
     * Each list opens by a destination code.
     */
    fun openBookings() = navigator.navigateTo2005()
    fun openBookingAssets() = navigator.navigateTo2002()
    fun openSettings() = navigator.navigateToSettings()
    fun openActiveReservations() = navigator.navigateToReservations()
    fun openReservationProducts() = navigator.navigateTo1303()
    fun openParkingReservations() = navigator.navigateTo1802()
    /**
     * Opened by fragment id, like the facility report.
     */
    fun openInvitations() = navigator.navigateTo(R.id.myInvitationListFragment)

    /** The forum: a community item (news, post, market item, special offer), one kind's items, all of them. */
    fun openContent(item: NavigationRequest) = navigator.navigateToForum32(item)
    /**
     * valueOf throws IllegalArgumentException when ForumType has no constant of the section's
     * name.
     */
    fun openContentList(section: ContentSection) = navigator.navigateToForumList705(ForumType.valueOf(section.name))
    /**
     * null opens the community list with no kind chosen.
     */
    fun openCommunity() = navigator.navigateToForumList705(null)

    /** The restaurants (the building's canteens): all of them. */
    fun openRestaurants() = navigator.navigateTo(R.id.canteenListFragment)

    /** The open polls (the polls header; a poll card, as no screen shows one poll). */
    fun openPolls() = navigator.navigateTo(R.id.pollListFragment)

    // Lists that no navigator code opens yet: each names its screen in the log until its fragment
    // joins the build and the navigator gets its code.
    fun openCompanies() = notInGraph("companies")
    fun openOnboarding() = notInGraph("onboarding")
    fun openNeighborhoodRetailers() = notInGraph("neighbourhood retailers")

    /**
     * Opens nothing and only logs. Every such screen returns false.
     */
    private fun notInGraph(screen: String): Boolean {
        Timber.w("No screen in the graph for %s", screen)
        return false
    }
}
