/*
 * Creates an event list view model whose list type, read from the arguments Bundle, both goes to
 * the view model and names the repository qualifier.
 */
package app.di

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_event.ui.viewmodel.EventListViewModel
import event.model.EventListType
import event.repository.EventListRepository
import event.service.EventService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object EventListViewModelFactory : (Scope, ParametersHolder) -> EventListViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): EventListViewModel {
        // The first parameter must be a Bundle holding "eventListType"; a missing string fails at
        // !!, and a string that is not exactly a constant's name makes valueOf throw
        // IllegalArgumentException.
        val eventListType = EventListType.valueOf(it.elementAt<Bundle>(0, Bundle::class).getString("eventListType")!!)
        // The repository is looked up under the type's toString(), so its binding must be
        // registered under that same string.
        return EventListViewModel(
            eventListType,
            scope.get(clazz = EventListRepository::class, qualifier = named(eventListType.toString()), parameters = null),
            scope.get(clazz = EventService::class, qualifier = null, parameters = null),
            scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null)
        )
    }

    override fun invoke(scope: Scope, it: ParametersHolder): EventListViewModel = create(scope, it)
}
