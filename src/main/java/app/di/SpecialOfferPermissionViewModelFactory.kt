/*
 * Builds a SpecialOfferPermissionViewModel from a profile navigator, a notification permissions
 * repository, a notification status use case, and the signed-in user and app state repositories.
 * All of them are resolved from the Koin scope, and the injection parameters are not read.
 */
package app.di

import com.mitanix.feature_profile.ui.viewmodel.SpecialOfferPermissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.NotificationPermissionsRepository
import repository.AppStateRepository
import repository.SignedInUserRepository
import domain.ChangeNotificationStatusUseCase
import navigation.ProfileNavigator

// Factory for SpecialOfferPermissionViewModel that injects its dependencies from the Koin scope
object SpecialOfferPermissionViewModelFactory : (Scope, ParametersHolder) -> SpecialOfferPermissionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SpecialOfferPermissionViewModel {
        // The notificationConfigRepository argument is filled from the
        // NotificationPermissionsRepository definition, because get is keyed by its type argument.
        return SpecialOfferPermissionViewModel(
            profileNavigator = scope.get<ProfileNavigator>(),
            notificationConfigRepository = scope.get<NotificationPermissionsRepository>(),
            changeNotificationStatusUseCase = scope.get<ChangeNotificationStatusUseCase>(),
            signedInUserRepository = scope.get<SignedInUserRepository>(),
            appStateRepository = scope.get<AppStateRepository>()
        )
    }
}
