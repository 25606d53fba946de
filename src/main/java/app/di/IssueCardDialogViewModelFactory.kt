/*
 * Creates an IssueCardDialogViewModel for Koin. The CardProvider comes from the Bundle passed as
 * the first parameter, and five repositories and ViewModels come from the scope.
 */
package app.di

import access2.AccessStatusViewModel
import android.os.Bundle
import app.cards.CardProvider
import com.mitanix.component_access.ui.viewmodel.IssueCardDialogViewModel
import navigation.ElevatorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * ViewModel factory for IssueCardDialogViewModel which requires also dependencies from koin
 */
internal object IssueCardDialogViewModelFactory : Function2<Scope, ParametersHolder, IssueCardDialogViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IssueCardDialogViewModel {
        // The first parameter must be the Bundle. Unlike getOrNull, elementAt throws when no
        // parameter was passed.
        val extras = params.elementAt<Bundle>(0, Bundle::class)
        // The cast throws if the cardProvider entry is missing or is not a CardProvider.
        return IssueCardDialogViewModel(
            extras.getSerializable("cardProvider") as CardProvider,
            scope.get<SignedInUserRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<AccessStatusViewModel>(),
            scope.get<ElevatorRepository>(),
        )
    }
}
