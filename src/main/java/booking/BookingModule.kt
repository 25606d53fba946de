package booking

import app.booking.BookingApi
import app.di.BookingAssetDetailViewModelFactory
import app.di.BookingAssetListViewModelFactory
import app.di.BookingDetailViewModelFactory
import app.di.BookingListViewModelFactory
import app.di.BookingSuccessViewModelFactory
import booking2.CancelBooking
import booking2.CreateBookingUseCase
import booking2.UpdateBooking
import bookingnavigation.BookingAssetUseCase
import com.mitanix.component_booking.data.json.response.Booking
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import reservation.ReservationApi
import reservation2.CancelReservation
import reservation2.CreateReservation
import retrofit2.Retrofit

/**
 * What the booking screens and the reservation use cases take from Koin. The app's module list
 * adds it next to its own; BookingsNavigator (the app's navigator, app.navigation.DashboardNavigator), FirebaseAnalytics and the user and
 * site repositories come from there. Repositories of one asset or booking take its id as their parameter.
 */
val bookingModule = module {
    // One API instance each, made from the app's Retrofit.
    single { get<Retrofit>().create(BookingApi::class.java) }
    single { get<Retrofit>().create(ReservationApi::class.java) }
    // One shared asset list for the booking list and the dashboard.
    single { BookingAssetListRepository(get()) }
    // the signed-in user's bookings, ten a page (the booking list and the dashboard's bookings widget)
    single { BookingListViewModel2(get(), get(), get(), get()) }
    // A factory: each get with an id makes a new repository, and that repository starts its own
    // request.
    factory { (bookingAssetId: String) -> BookingAssetDetailRepository(get(), bookingAssetId) }
    factory { (bookingAssetId: String) -> InstanceListRepository(get(), bookingAssetId) }
    factory { (bookingAssetId: String) -> InstanceOccupancyListRepository(get(), bookingAssetId) }
    factory { (bookingId: String) -> BookingDetailRepository(get(), bookingId) }
    // The success screen's booking comes through Koin as the parameter it was given.
    factory { (booking: Booking) -> booking }
    factory { BookingAssetUseCase(get()) }
    factory { CreateBookingUseCase(get()) }
    factory { UpdateBooking(get(), get()) }
    factory { CancelBooking(get(), get()) }
    factory { CreateReservation(get(), get()) }
    factory { CancelReservation(get(), get()) }
    // Each view model factory takes the Koin scope and the parameters it was given.
    viewModel { params -> BookingAssetListViewModelFactory(this, params) }
    viewModel { params -> BookingSuccessViewModelFactory(this, params) }
    viewModel { params -> BookingDetailViewModelFactory(this, params) }
    viewModel { params -> BookingListViewModelFactory(this, params) }
    viewModel { params -> BookingAssetDetailViewModelFactory(this, params) }
}

