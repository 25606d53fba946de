/*
 * Creates the sign-in view model from the optional "ssoUuidResult" string and eleven unqualified
 * scope lookups. Only the first constructor argument comes from the parameters. The navigator, app
 * state, four sign-in use cases, the session view model, the privacy policy and login
 * repositories, analytics and settings follow in constructor order.
 */
package app.di

import android.os.Bundle
import app.viewmodel.SessionViewModel
import navigation.AuthNavigator
import auth.verification.CompanyCheckUseCase
import auth.verification.PrivacyPolicyRepository
import auth.verification.ResetAppStateUseCase
import auth.verification.SignInCompletionUseCase
import auth.verification.SignInUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_auth.ui.viewmodel.SignInViewModel
import login.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import app.settings.SettingsRepository

internal object SignInViewModelFactory : (Scope, ParametersHolder) -> SignInViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): SignInViewModel {
        // getOrNull finds the Bundle by type, so when there is no Bundle, or the Bundle lacks
        // "ssoUuidResult", the view model receives null and the lookup does not fail.
        return SignInViewModel(
            it.getOrNull<Bundle>()?.getString("ssoUuidResult"),
            scope.get(clazz = AuthNavigator::class, qualifier = null, parameters = null),
            scope.get(clazz = AppStateRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = SignInUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = ResetAppStateUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = CompanyCheckUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = SignInCompletionUseCase::class, qualifier = null, parameters = null),
            scope.get(clazz = SessionViewModel::class, qualifier = null, parameters = null),
            scope.get(clazz = PrivacyPolicyRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = LoginRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = FirebaseAnalytics::class, qualifier = null, parameters = null),
            scope.get(clazz = SettingsRepository::class, qualifier = null, parameters = null)
        )
    }

    /**
     * invoke forwards to create, the form Koin calls as a definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SignInViewModel = create(scope, it)
}
