/*
 * Creates a BookingAssetListViewModel for Koin from a BookingAssetListRepository and a
 * BookingAssetUseCase, both resolved from the given scope.
 */
package app.di

import booking.BookingAssetListRepository
import bookingnavigation.BookingAssetUseCase
import com.mitanix.feature_booking.ui.viewmodel.BookingAssetListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for BookingAssetListViewModel which requires dependencies from koin
 */
internal object BookingAssetListViewModelFactory : Function2<Scope, ParametersHolder, BookingAssetListViewModel> {
    /**
     * The arguments are passed by position, so they must stay in the order of the ViewModel
     * constructor's parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BookingAssetListViewModel = BookingAssetListViewModel(
        scope.get<BookingAssetListRepository>(),
        scope.get<BookingAssetUseCase>(),
    )
}
