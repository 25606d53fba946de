/*
 * Registers with Koin the reservation flow. Stock, additional info, categories and navigation
 * state are shared singles. Per-product and per-reservation repositories come from factories that
 * take parameters. It also registers the parking reservation loader and the screens' view models
 * built by app.di factories.
 */
package app.koin

import access2.ParkingReservationLoader
import additionalinfo.AdditionalInfoRepository
import app.di.ParkingReservationFinishedViewModelFactory
import app.di.ParkingReservationViewModelFactory
import app.di.ParkingUserReservationListViewModelFactory
import app.di.AdditionalInfoViewModelFactory
import app.di.EditReservationViewModelFactory
import app.di.MyReservationListViewModelFactory
import app.di.ProductDetailViewModelFactory
import app.di.ProductListViewModelFactory
import app.di.ReservationDetailViewModelFactory
import app.di.ReservationSuccessViewModelFactory
import availability.ProductAvailabilityRepository
import availability.ProductIdSource
import booking.ProductStockRepository
import navigation.NavigationRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import reservation2.ProductCategoryRepository
import reservationdetail.ReservationDetailRepository

/**
 * Reservations of products (the products, a product's frames, the reservation being made, the
 * user's reservations) and of parking spots (the free spots), and their screens' view models.
 */
val reservationsModule = module {
    single { ProductStockRepository() }
    // The destructured lambda reads the injection parameters by position, so the first one must be
    // the product id as a Long, for example parametersOf(42L).
    factory { (productId: Long) -> ProductIdSource(productId, get()) }
    // Two positional parameters, in this order: the product id, then the editing flag, for example
    // parametersOf(42L, true).
    factory { (productId: Long, isEditing: Boolean) -> ProductAvailabilityRepository(productId, isEditing, get()) }
    // A new repository for each reservation id. This is the reservationdetail package's class, not
    // the app.navigation one that appModule holds as a single.
    factory { (reservationId: Long) -> ReservationDetailRepository(reservationId, get()) }
    single { AdditionalInfoRepository() }
    single { ProductCategoryRepository() }
    single { NavigationRepository() }
    viewModel(definition = ProductListViewModelFactory)
    viewModel(definition = ProductDetailViewModelFactory)
    viewModel(definition = AdditionalInfoViewModelFactory)
    viewModel(definition = ReservationSuccessViewModelFactory)
    viewModel(definition = MyReservationListViewModelFactory)
    viewModel(definition = ReservationDetailViewModelFactory)
    viewModel(definition = EditReservationViewModelFactory)

    single { ParkingReservationLoader(get(), get()) }
    viewModel(definition = ParkingReservationViewModelFactory)
    viewModel(definition = ParkingReservationFinishedViewModelFactory)
    viewModel(definition = ParkingUserReservationListViewModelFactory)
}
