/*
 * Builds a TutorialViewModel from the tutorial progress repository, the tutorial tracking use case
 * and the settings repository, each resolved from the Koin scope without parameters.
 */
package app.di

import com.mitanix.feature_tutorial.ui.viewmodel.TutorialViewModel
import tracking.TutorialTrackingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository
import tutorial.TutorialProgressRepository

/**
 * Factory-Klasse für [TutorialViewModel].
 */
object TutorialViewModelFactory : Function2<Scope, ParametersHolder, TutorialViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): TutorialViewModel {
        val tutorialProgressRepository: TutorialProgressRepository = p1.get<TutorialProgressRepository>()
        val tutorialTrackingUseCase: TutorialTrackingUseCase = p1.get<TutorialTrackingUseCase>()
        val settingsRepository: SettingsRepository = p1.get<SettingsRepository>()
        // If any of the three definitions is missing, the get that asks for it throws before this
        // constructor runs.
        val viewModel = TutorialViewModel(tutorialProgressRepository, tutorialTrackingUseCase, settingsRepository)
        return viewModel
    }
}
