/*
 * Builds an EditReservationViewModel for Koin from the scope's reservation repository and
 * CancelReservation. It also needs a ReservationDetailRepository created with a reservationId
 * parameter. That id comes from the optional Bundle among the passed parameters and is read
 * through EditReservationIdSupplier.
 */
package app.di

import android.os.Bundle
import com.mitanix.feature_reservation.ui.viewmodel.EditReservationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reservation2.CancelReservation
import reservations.ReservationEditFlag as ReservationRepository
import reservationdetail.ReservationDetailRepository

/**
 * ViewModel factory for EditReservationViewModel which requires also dependencies from koin
 */
internal object EditReservationViewModelFactory : Function2<Scope, ParametersHolder, EditReservationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditReservationViewModel {
        // Without a Bundle, extras is null and the supplier provides reservationId 0L.
        val extras = params.getOrNull<Bundle>()
        return EditReservationViewModel(
            reservationRepository = scope.get<ReservationRepository>(),
            cancelReservation = scope.get<CancelReservation>(),
            reservationDetailRepository = scope.get<ReservationDetailRepository>(null, EditReservationIdSupplier(extras)),
        )
    }
}
