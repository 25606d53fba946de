package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.access.cardissue.ReleaseParkingReservationUseCase
import app.access.cardissue.ReleaseParkingReservationUseCase.ReleaseResult
import app.resources.StringIds
import app.work.DateTimeUtils
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import navigation.ElevatorRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import repository.SignedInUserRepository
import reservation3.ParkingReservation
import resources.ErrorMessage
import toast.Toaster

/**
 * Gives a parking reservation's spot back for days the user picks: [dateRange] runs from the start
 * of the first picked day to the start of the day after the last one (in the site's zone, as the reservation's days).
 */
class ParkingCustomReleaseViewModel(
    private val accessNavigator: ElevatorRepository,
    private val parkingReservation: ParkingReservation,
    private val signedInUserRepository: SignedInUserRepository,
    private val releaseParkingReservationUseCase: ReleaseParkingReservationUseCase,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * Start inclusive, end exclusive: the end is the start of the day after the last picked one.
     */
    private val range = MutableLiveData<Pair<DateTime, DateTime>>()
    val dateRange: LiveData<Pair<DateTime, DateTime>> get() = range

    init {
        observeSources(releaseParkingReservationUseCase.inProgress())
    }

    /** The picker's first and last day (UTC midnight millis, as the date picker gives them). */
    fun updateDateRange(days: Pair<Long, Long>) {
        // Picking days 3 to 5 of a month gives day 3 at 00:00 up to day 6 at 00:00 in the site's
        // zone, three whole days. Picking one day gives 24 hours.
        val picked = startOfDay(days.first) to startOfDay(days.second).plusDays(1)
        // An equal range is not posted again, so observers do not fire for a repeated pick.
        if (picked != range.value) range.value = picked
    }

    /**
     * The millis are read as a UTC date first. Reading them in a zone west of UTC would land on
     * the previous day. That date is then placed at midnight in the site's zone.
     */
    private fun startOfDay(utcMillis: Long): DateTime =
        LocalDate(utcMillis, DateTimeZone.UTC).toDateTimeAtStartOfDay(DateTimeUtils.defaultZone())

    /** Releases the reservation for the picked days; nothing happens before days are picked. */
    fun onSendInvitationClick() {
        // Returns silently without picked days or a signed-in user.
        val (from, to) = range.value ?: return
        val userUuid = signedInUserRepository.liveData.value?.uuid ?: return
        val input = ReleaseParkingReservationUseCase.Input(
            userUuid,
            parkingReservation.uuid,
            ReleaseParkingReservationUseCase.ReleaseTime.CustomRelease(from, to),
        )
        // An error without a message shows the default error text.
        releaseParkingReservationUseCase.execute(input) { result ->
            when (result) {
                is ReleaseResult.Success -> Toaster.show(R.string.parking_custom_release_done)
                is ReleaseResult.ConnectionFailed -> Toaster.show(StringIds.connectionError)
                is ReleaseResult.Error -> result.exception.message?.let { Toaster.show(it) } ?: Toaster.show(ErrorMessage.DEFAULT.textRes)
            }
        }
    }
}
