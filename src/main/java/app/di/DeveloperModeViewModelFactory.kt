/*
 * Builds the developer mode view model from two unqualified scope lookups, the reservation detail
 * repository and then the app state repository; the parameters holder is accepted only to fit the
 * definition signature.
 */
package app.di

import app.navigation.ReservationDetailRepository
import com.mitanix.swp.ui.viewmodel.DeveloperModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository

internal object DeveloperModeViewModelFactory : (Scope, ParametersHolder) -> DeveloperModeViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): DeveloperModeViewModel {
        return DeveloperModeViewModel(
            scope.get(clazz = ReservationDetailRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = AppStateRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * invoke forwards to create so the object serves as a Koin definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DeveloperModeViewModel = create(scope, it)
}
