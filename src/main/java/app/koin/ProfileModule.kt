/*
 * Registers with Koin the profile APIs created from the shared Retrofit, the WorkManager instance,
 * and the profile repositories, use cases and view models. Its Retrofit services and repositories
 * are singles shared across the app. The edit and upload view models here are plain factories, so
 * each injection gets a fresh instance that is not tied to a screen's lifecycle.
 */
package app.koin

import androidx.work.WorkManager
import app.di.ProfileCameraDialogViewModelFactory
import app.di.SpecialOfferPermissionViewModelFactory
import app.di.EditMyProfileViewModelFactory
import app.di.MyProfileViewModelFactory
import app.viewmodel.ProfileCompletionUseCase
import com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel
import specialoffer.SpecialOfferRepository
import com.mitanix.feature_profile.ui.viewmodel.ProfileViewModel
import org.koin.core.module.dsl.viewModel
import domain.ChangeNotificationStatusUseCase
import app.api.FileApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.api.CompanyApi
import profile.AccessRolesByIdRepository
import profile.AccessRolesRepository
import profile.NotificationPermissionsRepository
import profile.PreCallElevatorsRepository
import repository.CompanyDetailRepository
import profileapi.ProfileApi
import retrofit2.Retrofit
import viewmodel.PhotoUploadViewModel
import viewmodel.ProfileEditViewModel

/** The profile's APIs and use cases: profile save, the user's photo upload (WorkManager),
 * notification permissions (special offers), the profile camera's upload, the special-offer opt-in,
 * my profile, its edit screen and my invitations. */
val profileModule = module {
    single { get<Retrofit>().create(ProfileApi::class.java) }
    single { get<Retrofit>().create(FileApi::class.java) }
    // WorkManager.getInstance needs a context; the application context keeps this single from
    // holding on to an activity.
    single { WorkManager.getInstance(androidContext()) }
    factory { ProfileEditViewModel(get(), get()) }
    // This is the viewmodel package's PhotoUploadViewModel, which takes two dependencies. The
    // features module registers a different class of the same simple name from app.viewmodel.
    factory { PhotoUploadViewModel(get(), get()) }
    factory { ChangeNotificationStatusUseCase(get()) }
    single { NotificationPermissionsRepository(get(), get()) }
    viewModel(definition = ProfileCameraDialogViewModelFactory)
    viewModel(definition = SpecialOfferPermissionViewModelFactory)
    viewModel { ProfileViewModel(get()) }
    single { PreCallElevatorsRepository(get()) }
    // Both access-role repositories are singles, so every screen that injects them shares their
    // state.
    single { AccessRolesRepository(get(), get()) }
    single { AccessRolesByIdRepository(get(), get()) }
    single { get<Retrofit>().create(CompanyApi::class.java) }
    single { CompanyDetailRepository(get(), get()) }
    single { SpecialOfferRepository(get()) }
    factory { ProfileCompletionUseCase() }
    viewModel(definition = MyProfileViewModelFactory)
    viewModel(definition = EditMyProfileViewModelFactory)
    viewModel { MyInvitationListViewModel(get(), get()) }
}
