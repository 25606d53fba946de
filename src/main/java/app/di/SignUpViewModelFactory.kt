/*
 * Builds the sign-up view model from the auth navigator, the sign-up use case and the settings
 * repository, each resolved by class alone and passed in that order; the parameters holder is
 * unused.
 */
package app.di

import navigation.AuthNavigator
import auth.verification.SignUpUseCase
import com.mitanix.feature_auth.ui.viewmodel.SignUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.SettingsRepository

internal object SignUpViewModelFactory : (Scope, ParametersHolder) -> SignUpViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): SignUpViewModel {
        return SignUpViewModel(
            scope.get(clazz = AuthNavigator::class, qualifier = null, parameters = null),
            scope.get(clazz = SignUpUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = SettingsRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * invoke forwards, so Koin can take the object as a definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SignUpViewModel = create(scope, it)
}
