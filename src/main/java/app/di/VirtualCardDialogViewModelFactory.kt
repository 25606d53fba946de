/*
 * Creates a VirtualCardDialogViewModel for Koin. Its CardProvider is read from the Bundle given as
 * the first parameter, and six further dependencies, including the photo and roles loaders, are
 * resolved from the scope.
 */
package app.di

import access2.AccessRolesLoader
import access2.AccessStatusViewModel
import access2.UserPhotoLoader
import android.os.Bundle
import app.cards.CardProvider
import com.mitanix.component_access.ui.viewmodel.VirtualCardDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * ViewModel factory for VirtualCardDialogViewModel which requires also dependencies from koin
 */
internal object VirtualCardDialogViewModelFactory : Function2<Scope, ParametersHolder, VirtualCardDialogViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): VirtualCardDialogViewModel {
        // elementAt throws if no parameter was passed, so callers must supply the Bundle.
        val extras = params.elementAt<Bundle>(0, Bundle::class)
        // The cardProvider entry must hold a serialized CardProvider; a null or any other type
        // makes the cast throw.
        return VirtualCardDialogViewModel(
            extras.getSerializable("cardProvider") as CardProvider,
            scope.get<SignedInUserRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<UserPhotoLoader>(),
            scope.get<AccessStatusViewModel>(),
            scope.get<AccessRolesLoader>(),
        )
    }
}
