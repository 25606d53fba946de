/*
 * Builds a ProfileCameraDialogViewModel from four scope dependencies: the signed-in user
 * repository, WorkManager, the access API and the user photo loader.
 */
package app.di

import access2.UserPhotoLoader
import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel
import api.AccessApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository
import androidx.work.WorkManager

/**
 * Factory-Class für [ProfileCameraDialogViewModel].
 */
object ProfileCameraDialogViewModelFactory : Function2<Scope, ParametersHolder, ProfileCameraDialogViewModel> {
    /**
     * viewModelScope here is the Koin Scope used for lookups, not a coroutine scope. params is
     * never read, so callers may resolve this view model without passing parameters.
     */
    override operator fun invoke(viewModelScope: Scope, params: ParametersHolder): ProfileCameraDialogViewModel {
        val signedInUserRepository: SignedInUserRepository = viewModelScope.get<SignedInUserRepository>()
        val workManager: WorkManager = viewModelScope.get<WorkManager>()
        val accessApi: AccessApi = viewModelScope.get<AccessApi>()
        val userPhotoLoader: UserPhotoLoader = viewModelScope.get<UserPhotoLoader>()
        return ProfileCameraDialogViewModel(
            signedInUserRepository, workManager,
            accessApi, userPhotoLoader
        )
    }
}
