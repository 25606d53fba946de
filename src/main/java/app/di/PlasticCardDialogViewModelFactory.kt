/*
 * Creates a PlasticCardDialogViewModel for Koin from eight scope dependencies: the signed-in user
 * and app state repositories, the access status and home items ViewModels, the photo and roles
 * loaders, and the use cases for plastic cards and their deactivation.
 */
package app.di

import access2.AccessRolesLoader
import access2.AccessStatusViewModel
import access2.HomeItemsViewModel
import access2.PlasticCardUseCase
import access2.UserPhotoLoader
import app.access.cardissue.DeactivatePlasticCardUseCase
import com.mitanix.component_access.ui.viewmodel.PlasticCardDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * ViewModel factory for PlasticCardDialogViewModel which requires dependencies from koin
 */
internal object PlasticCardDialogViewModelFactory : Function2<Scope, ParametersHolder, PlasticCardDialogViewModel> {
    /**
     * The argument order is positional and must follow the constructor's parameter order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PlasticCardDialogViewModel = PlasticCardDialogViewModel(
        scope.get<SignedInUserRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<AccessStatusViewModel>(),
        scope.get<UserPhotoLoader>(),
        scope.get<PlasticCardUseCase>(),
        scope.get<DeactivatePlasticCardUseCase>(),
        scope.get<HomeItemsViewModel>(),
        scope.get<AccessRolesLoader>(),
    )
}
