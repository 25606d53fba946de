/*
 * Builds a MyReservationListViewModel from four scope dependencies: special offers, a reservation
 * edit flag, the cancel-reservation action and FirebaseAnalytics. No parameters are read, so it
 * can be resolved without a Bundle.
 */
package app.di

import reservations.ReservationEditFlag
import specialoffer.SpecialOfferRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_profile.ui.viewmodel.MyReservationListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reservation2.CancelReservation

/**
 * Factory-Objekt für [MyReservationListViewModel].
 */
object MyReservationListViewModelFactory : Function2<Scope, ParametersHolder, MyReservationListViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): MyReservationListViewModel {
        val specialOfferRepository: SpecialOfferRepository = p1.get<SpecialOfferRepository>()
        val reservationEditFlag: ReservationEditFlag = p1.get<ReservationEditFlag>()
        val cancelReservation: CancelReservation = p1.get<CancelReservation>()
        // FirebaseAnalytics comes from the scope rather than being created here;
        // ParkingUserReservationListViewModelFactory resolves it the same way.
        val firebaseAnalytics: FirebaseAnalytics = p1.get<FirebaseAnalytics>()
        // Arguments follow the constructor's positional order.
        val viewModel = MyReservationListViewModel(specialOfferRepository, reservationEditFlag, cancelReservation, firebaseAnalytics)
        return viewModel
    }
}
