/*
 * Builds a ProductListViewModel from five dependencies resolved from the Koin scope and ignores
 * the injection parameters. ReservationRepository is an import alias, so the reservationRepository
 * argument comes from the reservations.ReservationEditFlag definition.
 */
package app.di

import booking.ProductStockRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_reservation.ui.viewmodel.ProductListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import reservations.ReservationEditFlag as ReservationRepository

object ProductListViewModelFactory : (Scope, ParametersHolder) -> ProductListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductListViewModel =
        ProductListViewModel(
            reservationRepository = scope.get<ReservationRepository>(),
            productStockRepository = scope.get<ProductStockRepository>(),
            appStateRepository = scope.get<AppStateRepository>(),
            signedInUserRepository = scope.get<SignedInUserRepository>(),
            analytics = scope.get<FirebaseAnalytics>()
        )
}
