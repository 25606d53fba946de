/*
 * Builds an EditMyProfileViewModel purely from dependencies in the Koin scope. These are settings,
 * the profile edit view model, the signed-in user, company details and the company list, three
 * access-role sources and notification permissions. The parameter holder is ignored, so no Bundle
 * is needed. CompanyRepository is an import alias for companies.CompanyListRepository, so the
 * scope is asked for that type.
 */
package app.di

import access2.AccessRolesLoader
import companies.CompanyListRepository as CompanyRepository
import app.settings.SettingsRepository
import com.mitanix.feature_profile.ui.viewmodel.EditMyProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.AccessRolesByIdRepository
import profile.AccessRolesRepository
import profile.NotificationPermissionsRepository
import repository.CompanyDetailRepository
import repository.SignedInUserRepository
import viewmodel.ProfileEditViewModel

/**
 * Factory-Objekt für [EditMyProfileViewModel].
 */
object EditMyProfileViewModelFactory : Function2<Scope, ParametersHolder, EditMyProfileViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): EditMyProfileViewModel {
        // Each get infers its type from the declared variable type, so changing a declaration
        // changes which definition is looked up.
        val settingsRepository: SettingsRepository = p1.get()
        val profileEditViewModel: ProfileEditViewModel = p1.get()
        val signedInUserRepository: SignedInUserRepository = p1.get()
        val companyDetailRepository: CompanyDetailRepository = p1.get()
        val accessRolesLoader: AccessRolesLoader = p1.get()
        val accessRolesByIdRepository: AccessRolesByIdRepository = p1.get()
        val accessRolesRepository: AccessRolesRepository = p1.get()
        val companyRepository: CompanyRepository = p1.get()
        val notificationPermissionsRepository: NotificationPermissionsRepository = p1.get()
        return EditMyProfileViewModel(
            settingsRepository, profileEditViewModel, signedInUserRepository, companyDetailRepository, accessRolesLoader, accessRolesByIdRepository, accessRolesRepository, companyRepository, notificationPermissionsRepository
        )
    }
}
