/*
 * Builds a BookingSuccessViewModel from a Bundle holding a serialized booking and a booking asset
 * id. The deserialized booking is not passed on directly. It is handed as a parameter to the
 * scope's Booking definition, and the instance that definition returns goes to the view model. An
 * asset detail repository parameterised with the asset id is passed alongside it.
 */
package app.di

import android.os.Bundle
import booking.BookingAssetDetailRepository
import bookingnavigation.BookingAssetUseCase
import com.mitanix.component_booking.data.json.response.Booking
import com.mitanix.feature_booking.ui.viewmodel.BookingSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Factory-Object für BookingSuccessViewModel.
 */
object BookingSuccessViewModelFactory : Function2<Scope, ParametersHolder, BookingSuccessViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): BookingSuccessViewModel {
        val bundle: Bundle = p2.component1()
        val serializable: Any? = bundle.getSerializable("booking")
        // Hard cast: a missing booking entry or one of another type throws here, so this screen
        // cannot be built without a booking.
        val booking: Booking = serializable as Booking
        val bookingAssetUseCase: BookingAssetUseCase = p1.get<BookingAssetUseCase>()
        val booking0: Booking = p1.get<Booking>(qualifier = null, parameters = { parametersOf(booking) })
        // A missing bookingAssetId reaches the repository definition as null, because getString is
        // called without a default.
        val instanceId: BookingAssetDetailRepository = p1.get<BookingAssetDetailRepository>(qualifier = null, parameters = { parametersOf(bundle.getString("bookingAssetId")) })
        val viewModel = BookingSuccessViewModel(bookingAssetUseCase, booking0, instanceId)
        return viewModel
    }
}
