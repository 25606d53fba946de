/*
 * Builds a ProductDetailViewModel for one product, optionally editing an existing reservation. The
 * ids come from an optional Bundle and are passed as Koin parameters to the availability, product
 * id and reservation detail repositories. As a result each of them sees the same ids as the view
 * model.
 */
package app.di

import android.os.Bundle
import additionalinfo.AdditionalInfoRepository
import availability.ProductAvailabilityRepository
import availability.ProductIdSource
import reservationdetail.ReservationDetailRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_reservation.ui.viewmodel.ProductDetailViewModel
import markdown.MarkdownRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import reservation2.CreateReservation
import reservation2.ProductCategoryRepository
import reservations.ReservationEditFlag as ReservationRepository

object ProductDetailViewModelFactory : (Scope, ParametersHolder) -> ProductDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductDetailViewModel {
        val bundle = params.getOrNull<Bundle>()
        // getLong returns 0 for a missing key, so productId is 0 both with no Bundle and with no
        // productId entry.
        val productId = bundle?.getLong("productId") ?: 0L
        val reservationId = bundle?.getLong("reservationId") ?: 0L
        // isEditing is true only for a positive reservationId: 15 gives true, while a missing
        // Bundle or key gives 0 and false.
        val isEditing = reservationId > 0L

        // ReservationRepository is an import alias, so this get resolves the
        // reservations.ReservationEditFlag definition. reservationDetailRepository receives
        // reservationId even when it is 0.
        return ProductDetailViewModel(
            productId = productId,
            isEditing = isEditing,
            productCategoryRepository = scope.get<ProductCategoryRepository>(),
            createReservation = scope.get<CreateReservation>(),
            reservationRepository = scope.get<ReservationRepository>(),
            additionalInfoRepository = scope.get<AdditionalInfoRepository>(),
            productAvailabilityRepository = scope.get<ProductAvailabilityRepository>(
                parameters = { parametersOf(productId, isEditing) }
            ),
            productIdSource = scope.get<ProductIdSource>(
                parameters = { parametersOf(productId) }
            ),
            reservationDetailRepository = scope.get<ReservationDetailRepository>(
                parameters = { parametersOf(reservationId) }
            ),
            analytics = scope.get<FirebaseAnalytics>(),
            markdownRenderer = scope.get<MarkdownRenderer>()
        )
    }
}
