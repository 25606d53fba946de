package base

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.Navigator
import app.navigation.ReservationDetailRepository
import navigation.NavigationRepository
import navigation.NavigationRequest
import com.mitanix.swp.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Opens screens by the navigators' destination codes (small numbers, one hundred per feature) in
 * the main activity's navigation graph, through the activity's navigator. [DESTINATIONS] maps each
 * code to its graph destination; a code that is itself a destination id of the graph is taken as
 * it is. A code whose screen is not in the graph is logged and ignored.
 */
abstract class BaseNavigator : KoinComponent {

    /**
     * Injected lazily, on the first navigation.
     */
    private val activityNavigator: ReservationDetailRepository by inject()
    /**
     * Holds the selected item between the list and the screen it opens.
     */
    private val navigationRepository: NavigationRepository by inject()

    /** Opens the destination of [code] with [args] (and shared-element [extras]). */
    fun navigateTo(code: Int, args: Bundle? = null, extras: Navigator.Extras? = null): Boolean {
        // A code missing from the map is passed on unchanged, as a graph destination id itself.
        val destination = DESTINATIONS[code] ?: code
        // Null args or extras mean none.
        val opened = activityNavigator.navigateTo(destination, args, extras)
        // Only logs; the caller gets false and decides what follows.
        if (!opened) Timber.w("No screen in the graph for destination %d", code)
        return opened
    }

    /** Opens the destination of [code] for a selected list [item] (kept for it in NavigationRepository), with [args] as its arguments. */
    fun navigateWithItem(code: Int, item: Any?, vararg args: Pair<String, Any?>): Boolean {
        // A NavigationRequest is unwrapped to its item; any other item, null included, is stored
        // as it is. It is set before navigating, so the opened screen finds it.
        navigationRepository.selectedItem = (item as? NavigationRequest)?.getItem() ?: item
        // Each pair becomes a bundle entry; bundleOf throws for a value type a Bundle cannot hold.
        return navigateTo(code, bundleOf(*args))
    }

    /**
     * Built once, when the companion is first used.
     */
    companion object {
        /** Destination code -> graph destination id; codes join as their screens join the graph. */
        val DESTINATIONS: Map<Int, Int> = mapOf(
            // the dashboard action of the bottom-navigation block: the home tab
            2131362495 to R.id.navigation_home,
            // dashboard: a content-block category's list and one content block
            71 to R.id.contentBlockListFragment,
            52 to R.id.contentBlockFragment,
            // a web page and an address's QR code (argument webUrl)
            70 to R.id.web_view,
            74 to R.id.qr_code,
            // booking: asset list, asset detail (new, edit, from the dashboard), success, my bookings, booking detail
            2002 to R.id.bookingAssetListFragment,
            2000 to R.id.bookingAssetDetailFragment,
            2004 to R.id.bookingAssetDetailFragment,
            77 to R.id.bookingAssetDetailFragment,
            2001 to R.id.bookingSuccessFragment,
            2005 to R.id.bookingListFragment,
            2003 to R.id.bookingDetailFragment,
            81 to R.id.bookingDetailFragment,
            // events: one event, from an events list and from the dashboard widget (argument eventItemId)
            1000 to R.id.eventDetailFragment,
            20 to R.id.eventDetailFragment,
            1100 to R.id.eventListsFragment, // the event lists, in tabs
            // profile: my profile (24, DashboardNavigator.openMyProfile) and a new guest invitation (42, my invitations' invite button)
            24 to R.id.myProfileFragment,
            42 to R.id.inviteGuestFragment,
            // access: a card request's PIN set-up (AppAccessNavigator.ACCESS_PIN)
            68 to R.id.submitAccessAssetsDialog,
            65 to R.id.profileCameraDialog, // and its photo step (ACCESS_PHOTO)
            36 to R.id.plasticCardDialogFragment, // the plastic card's dialog (DashboardNavigator.navigateBackTo36)
            60 to R.id.walletDialogFragment, // the wallet card's dialog (argument cardProvider; DashboardNavigator.navigateTo60)
            // access card: the virtual card's dialog, from the card's tap (75) and after issuing (59)
            75 to R.id.virtualCardDialogFragment,
            59 to R.id.virtualCardDialogFragment,
            // forum: the items of one kind (705) or all (the dashboard's forum action), one item (32, 905), a new post (904)
            705 to R.id.forumListFragment,
            R.id.action_dashboardFragment_to_forumListFragment to R.id.forumListFragment,
            32 to R.id.forumDetailFragment,
            905 to R.id.forumDetailFragment,
            904 to R.id.createForumPostFragment,
            // canteens: one canteen, from the lunch-menu widget (17) and from the canteens' list or a meal (1600)
            17 to R.id.canteenDetailFragment,
            1600 to R.id.canteenDetailFragment,
            // main activity: the gallery of a dashboard image (argument galleryJson; DashboardNavigator.navigateToGallery69)
            69 to R.id.galleryDialogFragment,
            // reservations: the products, a product (1305: to change a reservation's time), additional info, the reservation
            // made or changed, my reservations, a reservation (from the list and the dashboard) and its change or cancellation
            1303 to R.id.productListFragment,
            1300 to R.id.productDetailFragment,
            26 to R.id.productDetailFragment,
            1305 to R.id.productDetailFragment,
            1307 to R.id.additionalInfoFragment,
            1304 to R.id.reservationSuccessFragment,
            1306 to R.id.reservationSuccessFragment,
            1302 to R.id.myReservationListFragment,
            1308 to R.id.reservationDetailFragment,
            28 to R.id.reservationDetailFragment,
            1309 to R.id.editReservationFragment,
            // parking: a spot for days, the reservation made, the user's reservations, giving some days back
            // (from the list and from the dashboard's reservation card), the licence plates (the card's, the access navigator's)
            1801 to R.id.parkingReservationFragment,
            1803 to R.id.parkingReservationFinishedFragment,
            1802 to R.id.parkingUserReservationListFragment,
            72 to R.id.parkingCustomReleaseFragment,
            63 to R.id.parkingCustomReleaseFragment,
            62 to R.id.addLicensePlateDialogFragment,
            1805 to R.id.addLicensePlateDialogFragment,
        )
    }
}
