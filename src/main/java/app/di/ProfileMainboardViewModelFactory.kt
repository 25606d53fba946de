/*
 * Builds the profile mainboard view model from the signed-in user repository, the navigator and
 * the profile dashboard repository; the parameters holder is not read.
 */
package app.di

import app.dashboard.DashboardRepository
import app.home.HomeNavigator
import com.mitanix.feature_dashboard.ui.viewmodel.ProfileMainboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

internal object ProfileMainboardViewModelFactory : (Scope, ParametersHolder) -> ProfileMainboardViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): ProfileMainboardViewModel {
        // The dashboard repository's qualifier has a fixed PROFILE suffix, giving
        // "DashboardRepositoryPROFILE", so no arguments Bundle can choose a different dashboard
        // here.
        return ProfileMainboardViewModel(
            scope.get(clazz = SignedInUserRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = HomeNavigator::class, qualifier = null, parameters = null),
            scope.get(clazz = DashboardRepository::class, qualifier = named("${DashboardRepository::class.java.simpleName}PROFILE"), parameters = null)
        )
    }

    override fun invoke(scope: Scope, it: ParametersHolder): ProfileMainboardViewModel = create(scope, it)
}
