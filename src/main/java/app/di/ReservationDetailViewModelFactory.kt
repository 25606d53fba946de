/*
 * Creates a ReservationDetailViewModel for Koin from nine scope dependencies: app state,
 * navigation, analytics, the user API, access status, settings, the signed-in user, sites and a
 * navigator. ReservationNavigator is a local import alias for EconomicHubNavigator, so Koin
 * resolves that type.
 */
package app.di

import access2.AccessStatusViewModel
import app.api.UserApi
import com.google.firebase.analytics.FirebaseAnalytics
import detail.ReservationDetailViewModel
import navigation.NavigationRepository
import economichub.EconomicHubNavigator as ReservationNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import app.settings.SettingsRepository

/**
 * ViewModel factory for ReservationDetailViewModel which requires dependencies from koin
 */
internal object ReservationDetailViewModelFactory : Function2<Scope, ParametersHolder, ReservationDetailViewModel> {
    /**
     * All nine arguments are positional and must follow the constructor's order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ReservationDetailViewModel = ReservationDetailViewModel(
        scope.get<AppStateRepository>(),
        scope.get<NavigationRepository>(),
        scope.get<FirebaseAnalytics>(),
        scope.get<UserApi>(),
        scope.get<AccessStatusViewModel>(),
        scope.get<SettingsRepository>(),
        scope.get<SignedInUserRepository>(),
        scope.get<SiteRepository>(),
        scope.get<ReservationNavigator>(),
    )
}
