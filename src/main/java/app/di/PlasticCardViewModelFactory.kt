/*
 * Creates a PlasticCardViewModel for Koin from the signed-in user repository, PlasticCardUseCase,
 * UserPhotoLoader and AccessRolesLoader, all resolved in the scope.
 */
package app.di

import access2.AccessRolesLoader
import access2.PlasticCardUseCase
import access2.UserPhotoLoader
import com.mitanix.component_access.ui.viewmodel.PlasticCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

/**
 * ViewModel factory for PlasticCardViewModel which requires dependencies from koin
 */
internal object PlasticCardViewModelFactory : Function2<Scope, ParametersHolder, PlasticCardViewModel> {
    /**
     * These four are passed by position. Koin throws if any of them has no definition within reach
     * of the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PlasticCardViewModel = PlasticCardViewModel(
        scope.get<SignedInUserRepository>(),
        scope.get<PlasticCardUseCase>(),
        scope.get<UserPhotoLoader>(),
        scope.get<AccessRolesLoader>(),
    )
}
