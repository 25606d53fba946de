/*
 * Creates the mainboard view model from a required arguments Bundle and a Koin scope. Three screen
 * settings read from the Bundle are passed first. The dashboard type also builds the qualifiers
 * for the two per-dashboard repositories, and the other eleven dependencies resolve by class
 * alone.
 */
package app.di

import access.AccessStatusRepository
import app.cards.CardProvider as AccessCardProvider
import app.access.cardissue.ReleaseParkingReservationUseCase
import android.os.Bundle
import app.dashboard.DashboardItemRepository
import app.dashboard.DashboardRepository
import app.home.HomeNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_dashboard.ui.viewmodel.MainboardViewModel
import entity.DashboardType
import invitation.InvitationRepository
import mainboard.MainboardInteractor
import mainboard.MainboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import reservation2.CancelReservation

internal object MainboardViewModelFactory : (Scope, ParametersHolder) -> MainboardViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): MainboardViewModel {
        // elementAt reads position 0, so the first parameter must be a Bundle; unlike the
        // dashboard factory, there is no fallback when it is absent.
        val bundle = it.elementAt<Bundle>(0, Bundle::class)
        // This is a hard cast: a missing "dashboardType" key or a value of another type throws
        // instead of defaulting to MAINBOARD.
        val dashboardType = bundle.getSerializable("dashboardType") as DashboardType
        // getBoolean returns false for an absent key, so omitted flags reach the view model as
        // false.
        val showToolbar = bundle.getBoolean("showToolbar")
        val showSwipeToRefresh = bundle.getBoolean("showSwipeToRefresh")
        // Both qualifiers join a class simple name with the type name; for MAINBOARD they are
        // "DashboardRepositoryMAINBOARD" and "DashboardItemRepositoryMAINBOARD", and they must
        // match the registered names.
        val repo: DashboardRepository = scope.get(clazz = DashboardRepository::class, qualifier = named("${DashboardRepository::class.java.simpleName}${dashboardType.name}"), parameters = null)
        val dashboardItemRepository: DashboardItemRepository = scope.get(clazz = DashboardItemRepository::class, qualifier = named("${DashboardItemRepository::class.java.simpleName}${dashboardType.name}"), parameters = null)
        val signedInUserRepository: SignedInUserRepository = scope.get(clazz = SignedInUserRepository::class, qualifier = null, parameters = null)
        val appStateRepository: AppStateRepository = scope.get(clazz = AppStateRepository::class, qualifier = null, parameters = null)
        val homeNavigator: HomeNavigator = scope.get(clazz = HomeNavigator::class, qualifier = null, parameters = null)
        val mainboardRepository: MainboardRepository = scope.get(clazz = MainboardRepository::class, qualifier = null, parameters = null)
        val mainboardInteractor: MainboardInteractor = scope.get(clazz = MainboardInteractor::class, qualifier = null, parameters = null)
        val cancelReservation: CancelReservation = scope.get(clazz = CancelReservation::class, qualifier = null, parameters = null)
        // AccessCardProvider is an import alias, so this resolves app.cards.CardProvider.
        val accessCardProvider: AccessCardProvider = scope.get(clazz = AccessCardProvider::class, qualifier = null, parameters = null)
        val releaseParkingReservationUseCase: ReleaseParkingReservationUseCase = scope.get(clazz = ReleaseParkingReservationUseCase::class, qualifier = null, parameters = null)
        val invitationRepository: InvitationRepository = scope.get(clazz = InvitationRepository::class, qualifier = null, parameters = null)
        val accessStatusRepository: AccessStatusRepository = scope.get(clazz = AccessStatusRepository::class, qualifier = null, parameters = null)
        val analytics: FirebaseAnalytics = scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null)
        // Arguments are positional: the three Bundle values come first, then the two per-dashboard
        // repositories, then the eleven unqualified dependencies in constructor order.
        return MainboardViewModel(
            dashboardType,
            showToolbar,
            showSwipeToRefresh,
            repo,
            dashboardItemRepository,
            signedInUserRepository,
            appStateRepository,
            homeNavigator,
            mainboardRepository,
            mainboardInteractor,
            cancelReservation,
            accessCardProvider,
            releaseParkingReservationUseCase,
            invitationRepository,
            accessStatusRepository,
            analytics
        )
    }

    override fun invoke(scope: Scope, it: ParametersHolder): MainboardViewModel = create(scope, it)
}
