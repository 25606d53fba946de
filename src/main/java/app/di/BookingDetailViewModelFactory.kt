/*
 * Builds a BookingDetailViewModel from the Koin scope, taking a Bundle as the first parameter.
 * Only the booking detail repository is parameterised, with the bookingId string from the Bundle.
 * The use case, the cancel action and the site repository are resolved without parameters.
 */
package app.di

import android.os.Bundle
import booking.BookingDetailRepository
import booking2.CancelBooking
import bookingnavigation.BookingAssetUseCase
import com.mitanix.feature_booking.ui.viewmodel.BookingDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import repository.SiteRepository

/**
 * Factory-Objekt für [BookingDetailViewModel].
 *
 * Die Buchungs-ID für das [BookingDetailRepository] wird aus dem übergebenen Bundle gelesen.
 */
object BookingDetailViewModelFactory : Function2<Scope, ParametersHolder, BookingDetailViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): BookingDetailViewModel {
        val bundle: Bundle = p2.component1()
        val bookingAssetUseCase: BookingAssetUseCase = p1.get<BookingAssetUseCase>()
        // getString is called without a default, so a Bundle lacking bookingId passes null on to
        // the repository definition.
        val bookingId0: BookingDetailRepository = p1.get<BookingDetailRepository>(qualifier = null, parameters = { parametersOf(bundle.getString("bookingId")) })
        val cancelBooking: CancelBooking = p1.get<CancelBooking>()
        val siteRepository: SiteRepository = p1.get<SiteRepository>()
        val viewModel = BookingDetailViewModel(bookingAssetUseCase, bookingId0, cancelBooking, siteRepository)
        return viewModel
    }
}
