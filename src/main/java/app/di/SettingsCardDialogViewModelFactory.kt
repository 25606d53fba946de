/*
 * Creates a SettingsCardDialogViewModel for Koin from the signed-in user, settings and app state
 * repositories and the AccessStatusViewModel, all resolved in the scope.
 */
package app.di

import access2.AccessStatusViewModel
import com.mitanix.component_access.ui.viewmodel.SettingsCardDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * ViewModel factory for SettingsCardDialogViewModel which requires dependencies from koin
 */
internal object SettingsCardDialogViewModelFactory : Function2<Scope, ParametersHolder, SettingsCardDialogViewModel> {
    /**
     * Unlike the issue, virtual and wallet card dialog factories, this one takes no CardProvider
     * from a Bundle.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsCardDialogViewModel = SettingsCardDialogViewModel(
        scope.get<SignedInUserRepository>(),
        scope.get<SettingsRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<AccessStatusViewModel>(),
    )
}
