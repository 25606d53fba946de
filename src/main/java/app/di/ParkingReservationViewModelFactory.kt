/*
 * Builds a ParkingReservationViewModel that can start either empty or from an existing
 * reservation. Unlike the other factories that read a Bundle, it tolerates a missing Bundle and a
 * missing or mistyped reservation entry, turning each into null. The other eight dependencies come
 * from the Koin scope without parameters. They cover app state, elevators, reservation creation,
 * parking data, bookable spots, settings and reservation loading.
 */
package app.di

import android.os.Bundle
import access2.ParkingBookableSpotsLoader
import access2.ParkingReservationLoader
import access2.ParkingRepository
import app.access.cardissue.CreateReservationUseCase
import com.mitanix.component_access.ui.viewmodel.ParkingReservationViewModel
import navigation.ElevatorRepository
import reservation3.ParkingReservation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * Factory-Objekt für [ParkingReservationViewModel].
 *
 * Eine optionale [ParkingReservation] wird aus dem übergebenen Bundle gelesen.
 */
object ParkingReservationViewModelFactory : Function2<Scope, ParametersHolder, ParkingReservationViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ParkingReservationViewModel {
        // getOrNull looks the Bundle up by type, so it need not be the first parameter, and its
        // absence gives null instead of an exception.
        val bundle: Bundle? = p2.getOrNull<Bundle>()
        // The safe call keeps a null Bundle from throwing; the serializable value is then simply
        // null.
        val serializable: Any? = bundle?.getSerializable("parkingReservation")
        // Safe cast: for example, a Bundle without parkingReservation gives null here, which
        // reaches the view model as initialParkingReservation.
        val initialParkingReservation: ParkingReservation? = serializable as? ParkingReservation
        val appStateRepository: AppStateRepository = p1.get<AppStateRepository>()
        val elevatorRepository: ElevatorRepository = p1.get<ElevatorRepository>()
        val createReservationUseCase: CreateReservationUseCase = p1.get<CreateReservationUseCase>()
        val parkingRepository: ParkingRepository = p1.get<ParkingRepository>()
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        val parkingBookableSpotsLoader: ParkingBookableSpotsLoader = p1.get<ParkingBookableSpotsLoader>()
        val settingsRepository: SettingsRepository = p1.get<SettingsRepository>()
        val parkingReservationLoader: ParkingReservationLoader = p1.get<ParkingReservationLoader>()
        // Arguments are positional; the optional reservation comes first, ahead of the
        // scope-resolved dependencies.
        val viewModel = ParkingReservationViewModel(initialParkingReservation, appStateRepository, elevatorRepository, createReservationUseCase, parkingRepository, signedInUserRepository, parkingBookableSpotsLoader, settingsRepository, parkingReservationLoader)
        return viewModel
    }
}
