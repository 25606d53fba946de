package com.mitanix.swp.ui.activity

import adapter.MenuItemAdapter
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import app.cards.CardCommand
import app.config.BuildingConfig
import app.forum.model.ForumItemType
import app.navigation.DashboardNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mitanix.library_access.device.AccessBroadcastReceiver
import com.mitanix.swp.R
import navigation.DeepLinkType
import org.koin.android.ext.android.get
import repository.SignedInUserRepository
import timber.log.Timber

/** The home entry's key of a reservation that a link asks to cancel (DashboardFragment cancels it). */
const val CANCEL_RESERVATION_ID = "cancelReservationId"

/**
 * The menu sheet's entries: the launcher shortcuts that App keeps in step with the settings
 * (App.updateShortcuts), each on the graph destination that its deep link opens; one whose link
 * the graph does not know yet stays out.
 */
internal fun AppActivity.menuEntries(): List<MenuItemAdapter.MenuItemItem> {
    // Only dynamic shortcuts count. The entries follow the DeepLinkType order, not the launcher's.
    val shortcuts = getSystemService(ShortcutManager::class.java).dynamicShortcuts.map { it.id }
    return DeepLinkType.entries.filter { it.url in shortcuts }.mapNotNull { type ->
        navController.graph.firstOrNull { it.hasDeepLink(Uri.parse(type.url)) }
            ?.let { MenuItemAdapter.MenuItemItem(getString(type.longLabelRes), type.iconRes, it.id) }
    }
}

/** Opens the menu sheet, once it is laid out (so that the sheet's callbacks show its entries). */
internal fun AppActivity.openMenu() {
    binding.menuSheet.post { BottomSheetBehavior.from<View>(binding.menuSheet).state = BottomSheetBehavior.STATE_EXPANDED }
}

/**
 * Does what an intent sent to the main activity asks: the access widget's "action_open_door"
 * (the open-door broadcast of the widget's other button), or a link of the app's own scheme
 * (DeepLinks: notifications, widgets) through the app's navigator; a screen not in the graph yet,
 * or a link of another kind, stays on Home. The links that the graph itself holds (the launcher
 * shortcuts, login) are the NavController's.
 */
internal fun AppActivity.openLink(intent: Intent) {
    if (intent.action == "action_open_door") {
        // Forwarded as a broadcast only, so an open-door intent opens no screen.
        sendBroadcast(Intent(this, AccessBroadcastReceiver::class.java).putExtra(CardCommand.OpenDoorCommand::class.java.simpleName, true))
        return
    }
    // Intents without data, or with another scheme, stop here, and the activity shows its start
    // screen.
    val link = intent.data?.takeIf { it.scheme == BuildingConfig.appLink } ?: return
    val navigator = get<DashboardNavigator>()
    // Null for a missing or non-numeric parameter, so such a link opens nothing.
    fun id(name: String) = link.getQueryParameter(name)?.toLongOrNull()
    when (link.host) {
        "eventDetail" -> id("eventItemId")?.let { navigator.navigateTo(1000, bundleOf("eventItemId" to it)) }
        "invitations" -> navigator.navigateTo(R.id.myInvitationListFragment)
        "accessCard" -> get<SignedInUserRepository>().storedEntity?.let { navigator.navigateToAccessCardDetails(it, null) }
        "forumDetail" -> {
            // Matched by toString, so the query value must equal the type's string form exactly.
            val type = ForumItemType.entries.firstOrNull { it.toString() == link.getQueryParameter("forumItemType") }
            val forumItemId = id("forumItemId")
            if (type != null && forumItemId != null) navigator.navigateTo905(type, forumItemId) else Timber.w("No forum item for the link %s", link)
        }
        "licensePlateDetail" -> navigator.navigateToLicensePlate62(null, false)
        "reservations" -> navigator.navigateToReservations()
        "dashboard" -> {
            if (link.getBooleanQueryParameter("openMenu", false)) openMenu()
            // Home must be on the back stack, or getBackStackEntry throws. The dashboard reads the
            // id from that entry's saved state.
            id(CANCEL_RESERVATION_ID)?.let { navController.getBackStackEntry(R.id.navigation_home).savedStateHandle[CANCEL_RESERVATION_ID] = it }
        }
        else -> if (!navController.graph.hasDeepLink(link)) Timber.w("No screen for the link %s", link)
    }
}
