/*
 * Builds the new tutorial view model from three unqualified lookups, tutorial content, tutorial
 * state and settings, passed in that order; the parameters holder is not read.
 */
package app.di

import com.mitanix.feature_tutorial.ui.viewmodel.NewTutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository
import tutorial.content.TutorialContentRepository
import tutorial.state.TutorialStateRepository

internal object NewTutorialViewModelFactory : (Scope, ParametersHolder) -> NewTutorialViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): NewTutorialViewModel {
        return NewTutorialViewModel(
            scope.get(clazz = TutorialContentRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = TutorialStateRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = SettingsRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * invoke delegates to create so Koin can call the object as its definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): NewTutorialViewModel = create(scope, it)
}
