/*
 * Builds the poll list view model from the poll repository, the poll use case and analytics, each
 * resolved by class with no parameters.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_poll.ui.viewmodel.PollListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import poll.PollRepository
import poll.usecase.PollUseCase

internal object PollListViewModelFactory : (Scope, ParametersHolder) -> PollListViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): PollListViewModel {
        // Positional arguments must keep the constructor's order: repository, use case, then
        // analytics.
        return PollListViewModel(
            scope.get(clazz = PollRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = PollUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null)
        )
    }

    override fun invoke(scope: Scope, it: ParametersHolder): PollListViewModel = create(scope, it)
}
