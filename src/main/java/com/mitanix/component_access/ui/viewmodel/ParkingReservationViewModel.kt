/*
 * Keeps the chosen span of days, re-runs the free-spot query whenever either end moves, and books
 * the spot that query returned. firstDay and lastDay start from an existing reservation or from
 * today. range() turns them into an end-exclusive span in the site's zone, and loadSpot() hands
 * that span to the loader before refreshing it. reserve() reads the signed-in user, the loaded
 * spot and range(), and reports through reserved or error.
 */
package com.mitanix.component_access.ui.viewmodel

import access2.ParkingBookableSpotsLoader
import access2.ParkingRepository
import access2.ParkingReservationLoader
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.access.cardissue.CreateReservationUseCase
import app.core.AppContext
import app.settings.SettingsRepository
import app.work.DateTimeUtils
import android.os.Bundle
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import navigation.ElevatorRepository
import org.joda.time.DateTime
import org.joda.time.LocalDate
import repository.AppStateRepository
import repository.SignedInUserRepository
import reservation3.ParkingReservation

/**
 * A parking spot for days of the user's choosing (from [firstDay] to [lastDay], whole days in the
 * site's zone): the first spot of the company that is free all that time, reserved with the
 * user's default plate. [reserved] gives the finished screen its arguments; a refusal goes to [error].
 */
class ParkingReservationViewModel(
    initialParkingReservation: ParkingReservation?,
    appStateRepository: AppStateRepository,
    private val elevatorRepository: ElevatorRepository,
    private val createReservationUseCase: CreateReservationUseCase,
    private val parkingRepository: ParkingRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val parkingBookableSpotsLoader: ParkingBookableSpotsLoader,
    settingsRepository: SettingsRepository,
    private val parkingReservationLoader: ParkingReservationLoader,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * Converted by DateTimeUtils.toLocalZone before the date is taken; without a reservation this
     * is today in the default zone.
     */
    val firstDay = MutableLiveData(initialParkingReservation?.start?.let { DateTimeUtils.toLocalZone(it).toLocalDate() } ?: LocalDate.now(DateTimeUtils.defaultZone()))
    /**
     * The end is exclusive, so one millisecond comes off first: an end at the midnight after the
     * third day gives the third day, not the fourth. With no reservation or no end, the span is
     * firstDay alone.
     */
    val lastDay = MutableLiveData(initialParkingReservation?.end?.let { DateTimeUtils.toLocalZone(it.minusMillis(1)).toLocalDate() } ?: firstDay.value!!)
    /** The plate in use, which the reservation takes; null: the user has none yet. */
    val licensePlate: LiveData<String?> = parkingRepository.licensePlates.map { plates -> plates?.firstOrNull { it.active == true }?.licensePlate }
    /** How many spots the company may still book. */
    val bookableSpots: LiveData<Int?> = parkingBookableSpotsLoader.liveData.map { it as Int? }
    /** The spot that the reservation takes: number and level. */
    val spot: LiveData<Map<String, Any?>?> = parkingReservationLoader.liveData.map { it?.firstOrNull() }
    val error = MutableLiveData<String?>()
    val reserved = MutableLiveData<Bundle?>()

    init {
        observeSources(createReservationUseCase.inProgress(), parkingReservationLoader.loading)
    }

    /**
     * Each start refreshes the plates, the bookable count and the spot for the days now chosen.
     */
    override fun onStart(owner: LifecycleOwner) {
        parkingRepository.refresh()
        parkingBookableSpotsLoader.refresh()
        loadSpot()
    }

    /**
     * days may be negative. The spot is reloaded because which spot is free depends on the span.
     */
    fun moveFirstDay(days: Int) {
        firstDay.value = firstDay.value!!.plusDays(days)
        loadSpot()
    }

    fun moveLastDay(days: Int) {
        lastDay.value = lastDay.value!!.plusDays(days)
        loadSpot()
    }

    /**
     * When first and last day are equal, this gives midnight of that day to midnight of the next.
     * toDateTimeAtStartOfDay keeps this right on days when the zone's offset changes.
     */
    private fun range(): Pair<DateTime, DateTime> =
        firstDay.value!!.toDateTimeAtStartOfDay(DateTimeUtils.defaultZone()) to lastDay.value!!.plusDays(1).toDateTimeAtStartOfDay(DateTimeUtils.defaultZone())

    private fun loadSpot() {
        // Set before refresh so the query runs for the new days.
        parkingReservationLoader.range = range()
        parkingReservationLoader.refresh()
    }

    fun addLicensePlate() = elevatorRepository.showLicensePlate(null, true)

    fun reserve() {
        // With no signed-in user nothing happens, and error is left unchanged.
        val userUuid = signedInUserRepository.liveData.value?.uuid ?: return
        // spot is null while the loader's list is empty or absent.
        val spot = spot.value ?: run {
            error.value = AppContext.context().getString(R.string.parking_no_free_spot)
            return
        }
        val (from, to) = range()
        // The spot map must carry its id under "uuid" as a String. The callback labels the spot
        // captured here, not a later reload.
        createReservationUseCase.execute(CreateReservationUseCase.Input(userUuid, spot["uuid"] as String, from, to)) { result ->
            when (result) {
                is CreateReservationUseCase.Result.Success -> {
                    error.value = null
                    // days is the two LocalDate texts joined by " - ". licensePlate is null when
                    // the user has no active plate.
                    reserved.value = bundleOf("spot" to spotName(spot), "days" to "${firstDay.value} - ${lastDay.value}", "licensePlate" to licensePlate.value)
                }
                is CreateReservationUseCase.Result.Error -> error.value = result.exception.message
                is CreateReservationUseCase.Result.ConnectionFailed -> error.value = AppContext.context().getString(R.string.connectionError)
            }
        }
    }

    /**
     * Without a location or its name the label is just "Spot 17". The unchecked cast assumes
     * location is a string-keyed map.
     */
    companion object {
        /** "Spot 17, Garage -1". */
        @Suppress("UNCHECKED_CAST")
        fun spotName(spot: Map<String, Any?>): String =
            listOfNotNull(AppContext.context().getString(R.string.parking_spot, spot["number"]), (spot["location"] as Map<String, Any?>?)?.get("name")).joinToString(", ")
    }
}
