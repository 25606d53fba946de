/*
 * Builds an AccessCardViewModel from twelve dependencies taken from a Koin scope, and never reads
 * the injection parameters. Each constructor argument is looked up by the type given to its get
 * call, not by the argument's name. So the bound type, not the name, decides which definition
 * fills each slot.
 */
package app.di

import access2.AccessRolesLoader
import access2.AccessStatusViewModel
import access2.AvailableCardsLoader
import access2.BadgeDataLoader
import access2.BlacklistCheckViewModel
import access2.CardFormatLoader
import access2.CardLimitsRepository
import access2.UserPhotoLoader
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import app.access.cardissue.DoorRepository
import navigation.ElevatorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * The function type takes the resolving scope and the injection parameters, which are the same two
 * inputs a Koin definition receives.
 */
object AccessCardViewModelFactory : (Scope, ParametersHolder) -> AccessCardViewModel {
    /**
     * Every get throws if the scope has no definition for its type, so the constructor only runs
     * once all twelve resolve.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AccessCardViewModel =
        AccessCardViewModel(
            settingsRepository = scope.get<SettingsRepository>(),
            blackListedDeviceRepository = scope.get<BlacklistCheckViewModel>(),
            signInUserRepository = scope.get<SignedInUserRepository>(),
            acsUserPhotoRepository = scope.get<UserPhotoLoader>(),
            availableCardsRepository = scope.get<AvailableCardsLoader>(),
            cardListRepository = scope.get<BadgeDataLoader>(),
            accessMessageRepository = scope.get<AccessStatusViewModel>(),
            accessPermissionRequestUseCase = scope.get<DoorRepository>(),
            accessRoleRepository = scope.get<AccessRolesLoader>(),
            accessNavigator = scope.get<ElevatorRepository>(),
            siteSettingsRepository = scope.get<CardLimitsRepository>(),
            cardFormatRepository = scope.get<CardFormatLoader>()
        )
}
