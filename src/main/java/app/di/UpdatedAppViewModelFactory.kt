/*
 * Supplies Koin with an UpdatedAppViewModel, which needs no dependencies from the scope.
 */
package app.di

import com.mitanix.component_access.ui.viewmodel.UpdatedAppViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for UpdatedAppViewModel
 */
internal object UpdatedAppViewModelFactory : Function2<Scope, ParametersHolder, UpdatedAppViewModel> {
    /**
     * Each invocation builds a new instance through the no-argument constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpdatedAppViewModel = UpdatedAppViewModel()
}
