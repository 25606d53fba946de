package access2

import api.ParkingApi
import app.access.cardissue.CardIssueAction
import app.access.cardissue.DeactivatePlasticCardUseCase
import org.koin.dsl.module
import retrofit2.Retrofit

/** The access cards' repositories (the dashboard's card list and what it is built from) and use cases. */
val accessModule = module {
    single { get<Retrofit>().create(ParkingApi::class.java) }
    single { PlasticCardUseCase(get(), get()) }
    single { AvailableCardsLoader(get(), get()) }
    single { ParkingSpotsLoader(get(), get()) }
    single { AccessRolesLoader(get(), get()) }
    single { ParkingBookableSpotsLoader(get(), get()) }
    single { HomeItemsViewModel(get(), get(), get(), get(), get()) }
    // the card dialogs' badge state changes (single badge choice, plastic card deactivation)
    factory { CardIssueAction(get(), get(), get()) }
    factory { DeactivatePlasticCardUseCase(get(), get(), get()) }
}
