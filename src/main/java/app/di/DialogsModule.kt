/*
 * Registers with Koin the card-format loader as one shared instance, a new parking-release use
 * case for each request, and eight dialog and screen view models built by factory functions from
 * app.di, with each get() resolved by type from the other modules.
 */
package app.di

import access2.CardFormatLoader
import app.access.cardissue.ReleaseParkingReservationUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The access card dialogs' and the parking release screen's view models, with what they alone use. */
val dialogsModule = module {
    single { CardFormatLoader(get()) }
    factory { ReleaseParkingReservationUseCase(get(), get(), get()) }
    viewModel(definition = SubmitAccessAssetsDialogViewModelFactory)
    viewModel(definition = PlasticCardDialogViewModelFactory)
    viewModel(definition = PlasticCardViewModelFactory)
    viewModel(definition = SingleBadgeViewModelFactory)
    viewModel(definition = SettingsCardDialogViewModelFactory)
    viewModel(definition = ParkingCustomReleaseViewModelFactory)
    viewModel(definition = WalletCardDialogViewModelFactory)
    viewModel(definition = VirtualCardDialogViewModelFactory)
}
