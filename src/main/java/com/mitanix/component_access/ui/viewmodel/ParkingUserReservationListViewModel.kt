/*
 * Lists the user's reservations from the repository, refreshing them on each start, and sends a
 * release for the whole of one reservation. The result of each release replaces message. Both the
 * list loading and the release run are passed to observeSources.
 */
package com.mitanix.component_access.ui.viewmodel

import access2.HomeItemsViewModel as AccessCardProvider
import access2.ParkingUserReservationListRepository
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.access.cardissue.ReleaseParkingReservationUseCase
import app.access.cardissue.ReleaseParkingReservationUseCase.ReleaseResult
import app.core.AppContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import navigation.ElevatorRepository
import repository.SignedInUserRepository
import reservation3.ParkingReservation

/** The user's parking reservations that have not ended; one is given back whole here, or opened to give back some days. */
class ParkingUserReservationListViewModel(
    elevatorRepository: ElevatorRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val parkingUserReservationListRepository: ParkingUserReservationListRepository,
    accessCardProvider: AccessCardProvider,
    private val releaseParkingReservationUseCase: ReleaseParkingReservationUseCase,
    firebaseAnalytics: FirebaseAnalytics,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)
    val reservations = parkingUserReservationListRepository.items
    /** What the last release left to say: done, or why not. */
    val message = MutableLiveData<String?>()

    init {
        observeSources(parkingUserReservationListRepository.loading, releaseParkingReservationUseCase.inProgress())
    }

    override fun onStart(owner: LifecycleOwner) = parkingUserReservationListRepository.refresh()

    /**
     * With no signed-in user this returns without a request or a message.
     */
    fun release(reservation: ParkingReservation) {
        val userUuid = signedInUserRepository.liveData.value?.uuid ?: return
        // The released span runs from start to end. A reservation without an end is released for
        // one day from its start, so a start at 08:00 gives 08:00 to 08:00 the next day.
        val whole = ReleaseParkingReservationUseCase.ReleaseTime.CustomRelease(reservation.start, reservation.end ?: reservation.start.plusDays(1))
        // Error puts the exception's own message into message, and that message may be null.
        // Success and a failed connection use fixed strings.
        releaseParkingReservationUseCase.execute(ReleaseParkingReservationUseCase.Input(userUuid, reservation.uuid, whole)) { result ->
            message.value = when (result) {
                is ReleaseResult.Success -> AppContext.context().getString(R.string.parking_released)
                is ReleaseResult.Error -> result.exception.message
                is ReleaseResult.ConnectionFailed -> AppContext.context().getString(R.string.connectionError)
            }
        }
    }
}
