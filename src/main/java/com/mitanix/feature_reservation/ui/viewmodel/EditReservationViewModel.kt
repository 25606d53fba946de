/*
 * Holds one reservation from ReservationDetailRepository and cancels it. cancel sends the
 * reservation's id to CancelReservation. On success, the user's reservations are reloaded and
 * cancelled turns true; a refusal or a lost connection puts text in error instead.
 */
package com.mitanix.feature_reservation.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppContext
import com.mitanix.swp.R
import reservation2.CancelReservation
import reservationdetail.ReservationDetailRepository
import reservations.ReservationEditFlag as ReservationRepository

/** One of the user's reservations, to change its time or to cancel it. */
class EditReservationViewModel(
    private val reservationRepository: ReservationRepository,
    private val cancelReservation: CancelReservation,
    private val reservationDetailRepository: ReservationDetailRepository,
) : ViewModel() {
    val reservation = reservationDetailRepository.reservation
    val error = MutableLiveData<String?>()
    /**
     * Starts false; EditReservationFragment sets it back to false after acting, so each
     * cancellation is handled once.
     */
    val cancelled = MutableLiveData(false)

    fun refresh() = reservationDetailRepository.refresh()

    fun cancel() {
        // With no reservation loaded there is nothing to cancel, and no request is made.
        val id = reservation.value?.id ?: return
        cancelReservation.execute(CancelReservation.Input(id)) { result ->
            when (result) {
                is CancelReservation.CancelResult.Success -> {
                    // The reload is started before cancelled is set, ahead of the screen
                    // navigating away.
                    reservationRepository.refresh()
                    cancelled.value = true
                }
                is CancelReservation.CancelResult.Error -> error.value = result.exception.message
                is CancelReservation.CancelResult.ConnectionFailed -> error.value = AppContext.context().getString(R.string.connectionError)
            }
        }
    }
}
