package access2

import api.ParkingApi
import org.koin.dsl.module
import retrofit2.Retrofit

/** The access cards' repositories: the dashboard's card list and what it is built from. */
val accessModule = module {
    single { get<Retrofit>().create(ParkingApi::class.java) }
    single { PlasticCardUseCase(get(), get()) }
    single { AvailableCardsLoader(get(), get()) }
    single { ParkingSpotsLoader(get(), get()) }
    single { HomeItemsViewModel(get(), get(), get(), get(), get()) }
}
