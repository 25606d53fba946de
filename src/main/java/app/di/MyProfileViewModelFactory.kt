/*
 * Builds a MyProfileViewModel from seven dependencies resolved from the Koin scope. Two of them
 * are other view models, ProfileEditViewModel and PhotoUploadViewModel, which are injected like
 * any repository. No Bundle is read and the parameter holder goes unused.
 */
package app.di

import specialoffer.SpecialOfferRepository
import app.viewmodel.ProfileCompletionUseCase
import com.mitanix.feature_profile.ui.viewmodel.MyProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository
import repository.AppStateRepository
import repository.SignedInUserRepository
import viewmodel.PhotoUploadViewModel
import viewmodel.ProfileEditViewModel

/**
 * Factory-Objekt für [MyProfileViewModel].
 */
object MyProfileViewModelFactory : Function2<Scope, ParametersHolder, MyProfileViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): MyProfileViewModel {
        // If any definition is missing from the scope, Koin throws on that get and no view model
        // is created.
        val editViewModel: ProfileEditViewModel = p1.get<ProfileEditViewModel>()
        val appStateRepository: AppStateRepository = p1.get<AppStateRepository>()
        val settingsRepository: SettingsRepository = p1.get<SettingsRepository>()
        val specialOfferRepository: SpecialOfferRepository = p1.get<SpecialOfferRepository>()
        val profileCompletionUseCase: ProfileCompletionUseCase = p1.get<ProfileCompletionUseCase>()
        val photoUploadViewModel: PhotoUploadViewModel = p1.get<PhotoUploadViewModel>()
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        // Arguments are positional and must follow the constructor's parameter order.
        val viewModel = MyProfileViewModel(editViewModel, appStateRepository, settingsRepository, specialOfferRepository, profileCompletionUseCase, photoUploadViewModel, signedInUserRepository)
        return viewModel
    }
}
