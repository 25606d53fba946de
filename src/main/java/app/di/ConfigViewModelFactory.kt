/*
 * Creates a ConfigViewModel for Koin from the signed-in user repository and the access roles
 * loader, both resolved in the given scope.
 */
package app.di

import access2.AccessRolesLoader
import app.viewmodel.ConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

/**
 * ViewModel factory for ConfigViewModel which requires dependencies from koin
 */
internal object ConfigViewModelFactory : Function2<Scope, ParametersHolder, ConfigViewModel> {
    /**
     * The constructor takes these by position: the user repository first, then the roles loader.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigViewModel = ConfigViewModel(
        scope.get<SignedInUserRepository>(),
        scope.get<AccessRolesLoader>(),
    )
}
