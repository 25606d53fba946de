/*
 * Exposes the item chosen on the previous screen as a reservation with its formatted time range,
 * and passes its ids to the navigator when editing. The selection is read once, when the view
 * model is built.
 */
package detail

import access2.AccessStatusViewModel
import androidx.lifecycle.ViewModel
import app.api.UserApi
import app.settings.SettingsRepository
import com.google.firebase.analytics.FirebaseAnalytics
import economichub.EconomicHubNavigator as ReservationNavigator
import navigation.NavigationRepository
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import reservationdata.ReservationItem
import reservations.reservationTime
import widget.WidgetContent

/** A reservation tapped in My reservations or on the dashboard; [edit] opens it to change its time or cancel it. */
class ReservationDetailViewModel(
    appStateRepository: AppStateRepository,
    navigationRepository: NavigationRepository,
    analytics: FirebaseAnalytics,
    userApi: UserApi,
    accessStatusViewModel: AccessStatusViewModel,
    settingsRepository: SettingsRepository,
    signedInUserRepository: SignedInUserRepository,
    siteRepository: SiteRepository,
    private val reservationNavigator: ReservationNavigator,
) : ViewModel() {

    /**
     * A ReservationItem is used as is and a widget's active reservation is unwrapped; any other
     * selection, or none, gives null.
     */
    val reservation: ReservationItem? = when (val item = navigationRepository.selectedItem) {
        is ReservationItem -> item
        is WidgetContent.ActiveReservation -> item.reservation
        else -> null
    }
    /**
     * Null whenever reservation is null; otherwise reservationTime builds it from the
     * reservation's from and to.
     */
    val time: String? = reservation?.let { reservationTime(it.from, it.to) }

    fun edit() {
        // Does nothing when no reservation was selected.
        val reservation = reservation ?: return
        // A missing product or reservation id is sent as 0L instead of stopping the call.
        reservationNavigator.navigateToReservation1309(reservation.productId ?: 0L, reservation.id ?: 0L)
    }
}
