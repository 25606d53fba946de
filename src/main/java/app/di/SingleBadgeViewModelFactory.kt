/*
 * Builds a SingleBadgeViewModel from settings, the signed-in user, the badge data loader and the
 * card issue action, all resolved from the Koin scope. The parameter holder is ignored.
 */
package app.di

import app.access.cardissue.CardIssueAction
import access2.BadgeDataLoader
import com.mitanix.component_access.ui.viewmodel.SingleBadgeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository
import repository.SignedInUserRepository

/**
 * Factory-Object für SingleBadgeViewModel.
 */
object SingleBadgeViewModelFactory : Function2<Scope, ParametersHolder, SingleBadgeViewModel> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): SingleBadgeViewModel {
        val settingsRepository: SettingsRepository = p1.get<SettingsRepository>()
        val signedInUserRepository: SignedInUserRepository = p1.get<SignedInUserRepository>()
        val badgeDataLoader: BadgeDataLoader = p1.get<BadgeDataLoader>()
        val cardIssueAction: CardIssueAction = p1.get<CardIssueAction>()
        // Arguments are positional, so their order must match the view model constructor.
        val viewModel = SingleBadgeViewModel(settingsRepository, signedInUserRepository, badgeDataLoader, cardIssueAction)
        return viewModel
    }
}
