package com.mitanix.feature_reservation.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.AppContext
import com.mitanix.component_reservation.data.json.entity.ReservationJson
import com.mitanix.swp.R
import reservation2.CreateReservation
import reservations.ReservationEditFlag

/**
 * Hands a reservation's create or change result to its screen: the reservation made goes to
 * [reserved] (the user's reservations are loaded again), a refusal's text to [error].
 */
internal fun CreateReservation.CreateResult.showOn(
    reserved: MutableLiveData<ReservationJson?>,
    error: MutableLiveData<String?>,
    reservations: ReservationEditFlag,
) {
    when (this) {
        is CreateReservation.CreateResult.Success -> {
            // On success the user's reservations are reloaded and any earlier refusal text is
            // cleared before the screen gets the reservation.
            reservations.refresh()
            error.value = null
            reserved.value = reservation
        }
        is CreateReservation.CreateResult.FramesNotSelected -> error.value = AppContext.context().getString(R.string.reservation_choose_time)
        is CreateReservation.CreateResult.Error -> error.value = exception.message
        is CreateReservation.CreateResult.ConnectionFailed -> error.value = AppContext.context().getString(R.string.connectionError)
    }
}
