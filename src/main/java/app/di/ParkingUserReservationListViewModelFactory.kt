/*
 * Builds a ParkingUserReservationListViewModel from six Koin scope dependencies: elevator data,
 * the signed-in user, the user's parking reservation list, the access card provider, the release
 * use case and FirebaseAnalytics. Parameters are ignored, so no Bundle is required.
 */
package app.di

import access2.HomeItemsViewModel as AccessCardProvider
import app.access.cardissue.ReleaseParkingReservationUseCase
import access2.ParkingUserReservationListRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_access.ui.viewmodel.ParkingUserReservationListViewModel
import navigation.ElevatorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

/**
 * Factory-Object für ParkingUserReservationListViewModel.
 */
object ParkingUserReservationListViewModelFactory : Function2<Scope, ParametersHolder, ParkingUserReservationListViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ParkingUserReservationListViewModel {
        val elevatorRepository: ElevatorRepository = p1.get<ElevatorRepository>()
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        val parkingUserReservationListRepository: ParkingUserReservationListRepository = p1.get<ParkingUserReservationListRepository>()
        // AccessCardProvider is only an import alias: the scope is asked for
        // access2.HomeItemsViewModel, and that instance is what the view model receives.
        val accessCardProvider: AccessCardProvider = p1.get<AccessCardProvider>()
        val releaseParkingReservationUseCase: ReleaseParkingReservationUseCase = p1.get<ReleaseParkingReservationUseCase>()
        val firebaseAnalytics: FirebaseAnalytics = p1.get<FirebaseAnalytics>()
        // Positional arguments; keep them in the constructor's order.
        val viewModel = ParkingUserReservationListViewModel(elevatorRepository, signedInUserRepository, parkingUserReservationListRepository, accessCardProvider, releaseParkingReservationUseCase, firebaseAnalytics)
        return viewModel
    }
}
