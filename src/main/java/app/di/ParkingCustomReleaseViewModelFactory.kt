/*
 * Builds a ParkingCustomReleaseViewModel for one existing parking reservation. The reservation is
 * deserialized from the Bundle passed as the first Koin parameter. It is given to the view model
 * together with the elevator repository, the signed-in user repository and the release use case
 * from the scope.
 */
package app.di

import android.os.Bundle
import app.access.cardissue.ReleaseParkingReservationUseCase
import com.mitanix.component_access.ui.viewmodel.ParkingCustomReleaseViewModel
import navigation.ElevatorRepository
import reservation3.ParkingReservation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

/**
 * Factory-Objekt für [ParkingCustomReleaseViewModel].
 *
 * Erfordert die [ParkingReservation], die aus dem übergebenen Bundle gelesen wird.
 */
object ParkingCustomReleaseViewModelFactory : Function2<Scope, ParametersHolder, ParkingCustomReleaseViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ParkingCustomReleaseViewModel {
        // The Bundle must be the first parameter; an empty holder or a non-Bundle first value
        // fails here.
        val bundle: Bundle = p2.component1()
        val elevatorRepository: ElevatorRepository = p1.get<ElevatorRepository>()
        val serializable: Any? = bundle.getSerializable("parkingReservation")
        // Hard cast: unlike the safe cast in ParkingReservationViewModelFactory, a missing or
        // wrongly typed parkingReservation entry throws, so a reservation is required.
        val reservation: ParkingReservation = serializable as ParkingReservation
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        val releaseParkingReservationUseCase: ReleaseParkingReservationUseCase = p1.get<ReleaseParkingReservationUseCase>()
        // Arguments are positional and must keep the constructor's order.
        val viewModel = ParkingCustomReleaseViewModel(elevatorRepository, reservation, signedInUserRepository, releaseParkingReservationUseCase)
        return viewModel
    }
}
