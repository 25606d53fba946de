/*
 * Builds a ParkingReservationFinishedViewModel whose only dependency is the elevator repository
 * from the Koin scope. Parameters are ignored, so it needs no Bundle and nothing about a
 * reservation is passed in here.
 */
package app.di

import com.mitanix.component_access.ui.viewmodel.ParkingReservationFinishedViewModel
import navigation.ElevatorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory-Objekt für [ParkingReservationFinishedViewModel].
 */
object ParkingReservationFinishedViewModelFactory : Function2<Scope, ParametersHolder, ParkingReservationFinishedViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ParkingReservationFinishedViewModel {
        val elevatorRepository: ElevatorRepository = p1.get<ElevatorRepository>()
        val viewModel = ParkingReservationFinishedViewModel(elevatorRepository)
        return viewModel
    }
}
