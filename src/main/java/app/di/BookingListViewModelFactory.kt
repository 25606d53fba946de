/*
 * Builds a BookingListViewModel from two dependencies resolved from the Koin scope. It reads no
 * Bundle and ignores the parameter holder, so it works with or without parameters.
 */
package app.di

import booking.BookingListViewModel2
import bookingnavigation.BookingAssetUseCase
import com.mitanix.feature_booking.ui.viewmodel.BookingListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory-Object für [BookingListViewModel].
 */
object BookingListViewModelFactory : Function2<Scope, ParametersHolder, BookingListViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): BookingListViewModel {
        val bookingListViewModel2: BookingListViewModel2 = p1.get<BookingListViewModel2>()
        val bookingAssetUseCase: BookingAssetUseCase = p1.get<BookingAssetUseCase>()
        // Arguments are passed positionally in the constructor's order.
        val viewModel = BookingListViewModel(bookingListViewModel2, bookingAssetUseCase)
        return viewModel
    }
}
