/*
 * Creates the dashboard view model from a Koin scope and optional fragment arguments. Of its
 * sixteen constructor arguments, two repositories are looked up under qualifiers built from the
 * dashboard type, the canteen menu repository under a fixed name, and the rest by class alone.
 * Several local types are import aliases, so the class Koin resolves can differ from the name
 * written in the code.
 */
package app.di

import access2.HomeItemsViewModel
import access2.UserPhotoLoader
import app.dashboard.DashboardViewModel2 as DashboardItemRepository
import app.dashboard.DashboardRepository
import app.home.HomeNavigator
import app.session.PushTokenManager
import session.SignOutUseCase as ProfilePhotoViewModel
import app.viewmodel.SessionViewModel
import restaurants.RestaurantListRepository as CanteenMenuRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_dashboard.ui.viewmodel.DashboardViewModel
import entity.DashboardType
import reservations.ReservationEditFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import repository.CustomLinkListRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import reservation2.CancelReservation
import app.settings.SettingsRepository

/**
 * Koin factory for a dashboard's screen; the "dashboardType" of the fragment arguments (MAINBOARD
 * when absent) picks the repositories. Resolves dependencies into locals in constructor order,
 * then passes them positionally.
 */
internal object DashboardViewModelFactory : (Scope, ParametersHolder) -> DashboardViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): DashboardViewModel {
        val authRepo: SignedInUserRepository = scope.get(clazz = SignedInUserRepository::class, qualifier = null, parameters = null)
        // getOrNull finds the Bundle by type, so this works with no parameters at all; an absent
        // key or a value that is not a DashboardType becomes null through as? and then MAINBOARD.
        // With no Bundle the two qualifiers below become "DashboardRepositoryMAINBOARD" and
        // "DashboardItemRepositoryMAINBOARD".
        val type = it.getOrNull<android.os.Bundle>()?.getSerializable("dashboardType") as? DashboardType ?: DashboardType.MAINBOARD
        // Qualifier is the class simple name plus the type, e.g.
        // "DashboardRepositoryMAINBOARD"; it must match the name the binding was registered under.
        val repo: DashboardRepository = scope.get(clazz = DashboardRepository::class, qualifier = named("${DashboardRepository::class.java.simpleName}${type.name}"), parameters = null)
        // The widget lists are bound per dashboard as "DashboardItemRepository<type>"
        // (DashboardViewModel2 stands under that name).
        val dashboardItemRepository: DashboardItemRepository = scope.get(clazz = DashboardItemRepository::class, qualifier = named("DashboardItemRepository${type.name}"), parameters = null)
        val homeNavigator: HomeNavigator = scope.get(clazz = HomeNavigator::class, qualifier = null, parameters = null)
        val homeItemsViewModel: HomeItemsViewModel = scope.get(clazz = HomeItemsViewModel::class, qualifier = null, parameters = null)
        val sessionViewModel: SessionViewModel = scope.get(clazz = SessionViewModel::class, qualifier = null, parameters = null)
        val siteRepository: SiteRepository = scope.get(clazz = SiteRepository::class, qualifier = null, parameters = null)
        // ProfilePhotoViewModel is an import alias, so this lookup resolves
        // session.SignOutUseCase.
        val profilePhotoViewModel: ProfilePhotoViewModel = scope.get(clazz = ProfilePhotoViewModel::class, qualifier = null, parameters = null)
        val pushTokenManager: PushTokenManager = scope.get(clazz = PushTokenManager::class, qualifier = null, parameters = null)
        val settingsRepository: SettingsRepository = scope.get(clazz = SettingsRepository::class, qualifier = null, parameters = null)
        val cancelReservation: CancelReservation = scope.get(clazz = CancelReservation::class, qualifier = null, parameters = null)
        val reservationEditFlag: ReservationEditFlag = scope.get(clazz = ReservationEditFlag::class, qualifier = null, parameters = null)
        val userPhotoLoader: UserPhotoLoader = scope.get(clazz = UserPhotoLoader::class, qualifier = null, parameters = null)
        val analytics: FirebaseAnalytics = scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null)
        // The qualifier is a fixed string, so every dashboard type receives the same instance
        // binding; through the alias the class resolved is restaurants.RestaurantListRepository.
        val canteenMenuRepository: CanteenMenuRepository = scope.get(clazz = CanteenMenuRepository::class, qualifier = named("lunchMenuListDashboardRepository"), parameters = null)
        val customLinkListRepository: CustomLinkListRepository = scope.get(clazz = CustomLinkListRepository::class, qualifier = null, parameters = null)
        // Arguments are positional and must follow the constructor's parameter order; the locals
        // above can be reordered freely, but swapping two arguments of the same type here would
        // still compile and wire the wrong dependency.
        return DashboardViewModel(
            authRepo,
            repo,
            dashboardItemRepository,
            homeNavigator,
            homeItemsViewModel,
            sessionViewModel,
            siteRepository,
            profilePhotoViewModel,
            pushTokenManager,
            settingsRepository,
            cancelReservation,
            reservationEditFlag,
            userPhotoLoader,
            analytics,
            canteenMenuRepository,
            customLinkListRepository
        )
    }

    /**
     * Delegating invoke lets Koin take this object directly as a definition lambda.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DashboardViewModel = create(scope, it)
}
