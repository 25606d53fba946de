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
import elevator.ElevatorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository
import app.settings.SettingsRepository

/**
 * Pulls twelve collaborators from the scope, among them BlacklistCheckViewModel and
 * AccessStatusViewModel, which are resolved with get like any other dependency rather than through
 * a view model owner.
 */
object AccessCardViewModelFactory : (Scope, ParametersHolder) -> AccessCardViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AccessCardViewModel =
        AccessCardViewModel(
            settingsRepository = scope.get<SettingsRepository>(),
            blacklistCheckViewModel = scope.get<BlacklistCheckViewModel>(),
            signedInUserRepository = scope.get<SignedInUserRepository>(),
            userPhotoLoader = scope.get<UserPhotoLoader>(),
            availableCardsLoader = scope.get<AvailableCardsLoader>(),
            badgeDataLoader = scope.get<BadgeDataLoader>(),
            accessStatusViewModel = scope.get<AccessStatusViewModel>(),
            doorRepository = scope.get<DoorRepository>(),
            accessRolesLoader = scope.get<AccessRolesLoader>(),
            elevatorRepository = scope.get<ElevatorRepository>(),
            cardLimitsRepository = scope.get<CardLimitsRepository>(),
            cardFormatLoader = scope.get<CardFormatLoader>()
        )
}
