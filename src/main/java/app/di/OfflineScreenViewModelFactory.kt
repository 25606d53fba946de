/*
 * Builds the offline screen view model from the app state and signed-in user repositories,
 * resolved by class and passed in that order; parameters are ignored.
 */
package app.di

import com.mitanix.baseapp.ui.viewmodel.OfflineScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository

internal object OfflineScreenViewModelFactory : (Scope, ParametersHolder) -> OfflineScreenViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): OfflineScreenViewModel {
        return OfflineScreenViewModel(
            scope.get(clazz = AppStateRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = SignedInUserRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * Forwarding invoke lets the object stand in for a Koin definition lambda.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): OfflineScreenViewModel = create(scope, it)
}
