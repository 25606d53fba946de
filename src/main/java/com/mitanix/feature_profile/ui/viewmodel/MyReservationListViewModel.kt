/*
 * Exposes the reservation list from ReservationEditFlag and cancels a reservation through
 * CancelReservation. Each outcome becomes the text in message, and a successful cancel also starts
 * a reload of the list.
 */
package com.mitanix.feature_profile.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.swp.R
import reservation2.CancelReservation
import reservationdata.ReservationItem
import reservations.ReservationEditFlag
import specialoffer.SpecialOfferRepository

/** My reservations: the user's reservations, each of which can be cancelled here. */
class MyReservationListViewModel(
    specialOfferRepository: SpecialOfferRepository,
    private val reservationEditFlag: ReservationEditFlag,
    private val cancelReservation: CancelReservation,
    firebaseAnalytics: FirebaseAnalytics,
) : ViewModel() {
    /**
     * This is the same LiveData object as ReservationEditFlag.items, so results of refresh appear
     * here directly.
     */
    val reservations = reservationEditFlag.items
    /** What the last cancellation left to say: done, or why not. */
    val message = MutableLiveData<String?>()

    fun refresh() = reservationEditFlag.refresh()

    fun cancel(reservation: ReservationItem) {
        // A reservation without an id cannot be cancelled; it is ignored and no message is set.
        val id = reservation.id ?: return
        // The callback sets message for each of the three results. An Error whose exception has no
        // message sets message to null.
        cancelReservation.execute(CancelReservation.Input(id)) { result ->
            message.value = when (result) {
                is CancelReservation.CancelResult.Success -> {
                    // A reload starts only on Success; an error or a failed connection leaves the
                    // list as it is.
                    reservationEditFlag.refresh()
                    AppContext.context().getString(R.string.reservation_cancelled)
                }
                is CancelReservation.CancelResult.Error -> result.exception.message
                is CancelReservation.CancelResult.ConnectionFailed -> AppContext.context().getString(R.string.connectionError)
            }
        }
    }
}
