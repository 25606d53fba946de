package access2

import api.ParkingApi
import app.access.cardissue.CardIssueAction
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import app.access.cardissue.DeactivatePlasticCardUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The access cards' repositories (the dashboard's card list and what it is built from) and use cases. */
val accessModule = module {
    // ParkingApi is built from the shared Retrofit instance, so it uses that instance's base URL
    // and converters.
    single { get<Retrofit>().create(ParkingApi::class.java) }
    single { PlasticCardUseCase(get(), get()) }
    single { AvailableCardsLoader(get(), get()) }
    single { ParkingSpotsLoader(get(), get()) }
    single { AccessRolesLoader(get(), get()) }
    single { ParkingBookableSpotsLoader(get(), get()) }
    // Singles live for the app's lifetime, so every screen gets these same loaders and this view
    // model.
    single { HomeItemsViewModel(get(), get(), get(), get(), get()) }
    // the card dialogs' badge state changes (single badge choice, plastic card deactivation)
    factory { CardIssueAction(get(), get(), get()) }
    factory { DeactivatePlasticCardUseCase(get(), get(), get()) }
    // the dashboard's access card: its view model, the access request and the access navigator
    factory { app.access.cardissue.DoorRepository(get()) }
    // Anything asking for ElevatorRepository receives the AppAccessNavigator.
    single<navigation.ElevatorRepository> { navigation.AppAccessNavigator() }
    viewModel(definition = app.di.AccessCardViewModelFactory)
    // parking: the plates' view model (a plate id to preselect as parameter), the plate and reservation use cases
    factory { app.access.cardissue.AddLicensePlateUseCase(get(), get()) }
    factory { usecase.EditLicensePlateUseCase(get()) }
    factory { usecase.DeleteLicensePlateUseCase(get()) }
    factory { app.access.cardissue.CreateReservationUseCase(get(), get(), get()) }
    single { ParkingLocationsLoader(get()) }
    // The first parameter is optional: getOrNull yields null when no plate id is passed.
    viewModel { params -> ParkingViewModel(params.getOrNull(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // the wallet card's view model (issuing progress of the building's card provider)
    viewModel(definition = app.di.ConfigViewModelFactory)
    // the dashboard's plastic card
    viewModel(definition = app.di.PlasticCardViewModelFactory)
}
