/*
 * Builds an AdditionalInfoViewModel for Koin from five dependencies resolved in the scope, plus a
 * ReservationDetailRepository that needs a creation parameter. The optional Bundle among the
 * passed parameters goes into AdditionalInfoReservationIdSupplier. Koin calls that supplier to get
 * the reservationId parameter for the repository.
 */
package app.di

import additionalinfo.AdditionalInfoRepository
import android.os.Bundle
import com.mitanix.feature_reservation.ui.viewmodel.AdditionalInfoViewModel
import markdown.MarkdownRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reservation2.CreateReservation
import reservation2.ProductCategoryRepository
import reservations.ReservationEditFlag as ReservationRepository
import reservationdetail.ReservationDetailRepository

/**
 * ViewModel factory for AdditionalInfoViewModel which requires also dependencies from koin
 */
internal object AdditionalInfoViewModelFactory : Function2<Scope, ParametersHolder, AdditionalInfoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdditionalInfoViewModel {
        // getOrNull leaves extras null when no Bundle was passed. The supplier then yields
        // reservationId 0L instead of failing.
        val extras = params.getOrNull<Bundle>()
        return AdditionalInfoViewModel(
            additionalInfoRepository = scope.get<AdditionalInfoRepository>(),
            productCategoryRepository = scope.get<ProductCategoryRepository>(),
            createReservation = scope.get<CreateReservation>(),
            reservationRepository = scope.get<ReservationRepository>(),
            reservationDetailRepository = scope.get<ReservationDetailRepository>(null, AdditionalInfoReservationIdSupplier(extras)),
            markdownRenderer = scope.get<MarkdownRenderer>(),
        )
    }
}
