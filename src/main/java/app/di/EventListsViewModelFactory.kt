/*
 * Builds the event lists view model from the app state repository alone; neither the parameters
 * nor any qualifier is used.
 */
package app.di

import com.mitanix.feature_event.ui.viewmodel.EventListsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository

internal object EventListsViewModelFactory : (Scope, ParametersHolder) -> EventListsViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): EventListsViewModel {
        return EventListsViewModel(
            scope.get(clazz = AppStateRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * invoke simply forwards, giving Koin a (Scope, ParametersHolder) function.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): EventListsViewModel = create(scope, it)
}
