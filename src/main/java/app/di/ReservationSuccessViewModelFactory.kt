/*
 * Builds a ReservationSuccessViewModel for Koin from a reservation item and an edit flag, both
 * read from the Bundle passed as the first parameter, plus dependencies from the scope. The item
 * arrives as a string that is decoded and then mapped before use.
 */
package app.di

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_reservation.ui.viewmodel.ReservationSuccessViewModel
import mapping.ReservationItemDecoder
import mapping.ReservationItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reservations.ReservationEditFlag as ReservationRepository
import reservations.ReservationEditFlag

/**
 * ViewModel factory for ReservationSuccessViewModel which requires also dependencies from koin
 */
internal object ReservationSuccessViewModelFactory : Function2<Scope, ParametersHolder, ReservationSuccessViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReservationSuccessViewModel {
        val extras = params.elementAt<Bundle>(0, Bundle::class)
        // The !! makes a missing reservationItem entry throw here.
        val reservationItemSerialized = extras.getString("reservationItem")!!
        val reservationItem = ReservationItemMapper.map(ReservationItemDecoder.decode(reservationItemSerialized))
        // getBoolean returns false when reservationEdit is absent.
        val reservationEdit = extras.getBoolean("reservationEdit")

        // ReservationRepository is an import alias of ReservationEditFlag, so both the
        // reservationRepository and reservationEditFlag arguments are resolved from the same Koin
        // type.
        return ReservationSuccessViewModel(
            reservationItem = reservationItem,
            reservationEdit = reservationEdit,
            reservationRepository = scope.get<ReservationRepository>(),
            analytics = scope.get<FirebaseAnalytics>(),
            reservationEditFlag = scope.get<ReservationEditFlag>(),
        )
    }
}
