/*
 * Holds the reservation given to the success screen and whether it was an edit. Its time text is
 * built once, from the reservation's from and to values, by reservationTime.
 */
package com.mitanix.feature_reservation.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import reservationdata.ReservationItem
import reservations.ReservationEditFlag
import reservations.reservationTime
import reservations.ReservationEditFlag as ReservationRepository

/** The reservation just made ([reservationEdit]: just changed). */
class ReservationSuccessViewModel(
    val reservationItem: ReservationItem,
    val reservationEdit: Boolean,
    reservationRepository: ReservationRepository,
    analytics: FirebaseAnalytics,
    reservationEditFlag: ReservationEditFlag,
) : ViewModel() {
    val time: String? = reservationTime(reservationItem.from, reservationItem.to)
}
