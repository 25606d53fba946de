/*
 * Creates a WalletCardDialogViewModel for Koin from a CardProvider carried in the Bundle passed as
 * the first parameter, plus five scope dependencies. These match the virtual card dialog factory's
 * dependencies except that no AccessRolesLoader is taken.
 */
package app.di

import access2.AccessStatusViewModel
import access2.UserPhotoLoader
import android.os.Bundle
import app.cards.CardProvider
import com.mitanix.component_access.ui.viewmodel.WalletCardDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * ViewModel factory for WalletCardDialogViewModel which requires also dependencies from koin
 */
internal object WalletCardDialogViewModelFactory : Function2<Scope, ParametersHolder, WalletCardDialogViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WalletCardDialogViewModel {
        // The Bundle must be the first parameter; elementAt throws when none was passed.
        val extras = params.elementAt<Bundle>(0, Bundle::class)
        // The cast throws if the cardProvider entry is missing or of another type.
        return WalletCardDialogViewModel(
            extras.getSerializable("cardProvider") as CardProvider,
            scope.get<SignedInUserRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<UserPhotoLoader>(),
            scope.get<AccessStatusViewModel>(),
        )
    }
}
