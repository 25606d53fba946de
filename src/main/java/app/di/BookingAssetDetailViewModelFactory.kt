/*
 * Builds a BookingAssetDetailViewModel from a Koin scope and a Bundle of screen arguments,
 * matching Koin's definition shape of a scope receiver plus a parameter holder. The Bundle is read
 * first. It then goes to the three list and detail repositories through separate parameter
 * objects, while the other use cases and repositories are resolved without parameters. The Bundle
 * also provides the booking asset id, a booking id for the booking detail repository and an
 * optional selected time interval, and all of them are passed in order into the view model
 * constructor.
 */
package app.di

import android.os.Bundle
import booking.BookingDetailRepository
import booking.BookingAssetDetailRepository
import booking.InstanceListRepository
import booking.InstanceOccupancyListRepository
import booking2.CreateBookingUseCase
import booking2.UpdateBooking
import bookingnavigation.BookingAssetUseCase
import com.mitanix.feature_booking.ui.viewmodel.BookingAssetDetailViewModel
import org.joda.time.MutableInterval
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import repository.SignedInUserRepository
import repository.SiteRepository

/**
 * Factory-Object für BookingAssetDetailViewModel.
 *
 * Die Parameter für die Repositories und die ausgewählte Zeit werden aus dem übergebenen Bundle gelesen.
 */
object BookingAssetDetailViewModelFactory : Function2<Scope, ParametersHolder, BookingAssetDetailViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): BookingAssetDetailViewModel {
        // Takes the first parameter as the Bundle; resolution fails if the holder is empty or its
        // first value is not a Bundle.
        val bundle: Bundle = p2.component1()
        val assetDetailRepository: BookingAssetDetailRepository = p1.get<BookingAssetDetailRepository>(qualifier = null, parameters = BookingAssetIdSupplierA(bundle))
        val instanceListRepository: InstanceListRepository = p1.get<InstanceListRepository>(qualifier = null, parameters = BookingAssetIdSupplierB(bundle))
        val instanceOccupancyListRepository: InstanceOccupancyListRepository = p1.get<InstanceOccupancyListRepository>(qualifier = null, parameters = BookingAssetIdSupplierC(bundle))
        val bookingAssetUseCase: BookingAssetUseCase = p1.get<BookingAssetUseCase>()
        val createBooking: CreateBookingUseCase = p1.get<CreateBookingUseCase>()
        val updateBooking: UpdateBooking = p1.get<UpdateBooking>()
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        val bookingAssetId: String? = bundle.getString("bookingAssetId")
        // The !! makes bookingAssetId a hard precondition: a Bundle without it throws here, before
        // any view model is built.
        val bookingId: String = bookingAssetId!!
        // A default is given to getString, so the repository definition always receives a non-null
        // String even when the key is absent.
        val bookingId2: BookingDetailRepository = p1.get<BookingDetailRepository>(qualifier = null, parameters = { parametersOf(bundle.getString("bookingId", "")) })
        val serializable: Any? = bundle.getSerializable("selectedTime")
        // Safe cast: a missing entry and a value of another type both yield null here instead of
        // throwing.
        val selectedTime: MutableInterval? = serializable as? MutableInterval
        val siteRepository: SiteRepository = p1.get<SiteRepository>()
        // Constructor arguments are positional, so their order must match the view model's
        // parameter list.
        val viewModel = BookingAssetDetailViewModel(assetDetailRepository, instanceListRepository, instanceOccupancyListRepository, bookingAssetUseCase, createBooking, updateBooking, signedInUserRepository, bookingId, bookingId2, selectedTime, siteRepository)
        return viewModel
    }
}
