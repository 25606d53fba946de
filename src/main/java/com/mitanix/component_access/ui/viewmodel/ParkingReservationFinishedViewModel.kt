package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import navigation.ElevatorRepository

/** The parking reservation just made; without a plate the user adds one here. */
class ParkingReservationFinishedViewModel(private val elevatorRepository: ElevatorRepository) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)

    /**
     * Same call as ParkingReservationViewModel.addLicensePlate; keep the two in step so both
     * screens add a plate the same way.
     */
    fun addLicensePlate() = elevatorRepository.showLicensePlate(null, true)
}
