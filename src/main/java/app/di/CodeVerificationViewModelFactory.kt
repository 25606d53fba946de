/*
 * Builds a CodeVerificationViewModel from a navigation Bundle plus a navigator, use cases,
 * repositories and a session view model resolved from the Koin scope.
 */
package app.di

import android.os.Bundle
import auth.verification.VerifyCodeUseCase
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import navigation.AuthNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import app.settings.SettingsRepository
import usecase.ContinueAnonymouslyUseCase
import usecase.ResendVerificationCodeUseCase

// Factory for CodeVerificationViewModel that reads userEmail from the navigation arguments and injects its dependencies from the Koin scope
object CodeVerificationViewModelFactory : (Scope, ParametersHolder) -> CodeVerificationViewModel {
    /**
     * elementAt needs a Bundle as the first injection parameter; without one it throws before any
     * dependency is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CodeVerificationViewModel {
        // Read userEmail from the navigation arguments
        val args = params.elementAt<Bundle>(0, Bundle::class)
        // userEmail is required: the !! throws when the key is absent, so callers must always put
        // it in the arguments.
        val userEmail = args.getString("userEmail")!!
        
        // sessionViewModel uses get with no type argument, so Koin resolves the type the
        // constructor declares. signUp is false when its key is missing, because Bundle.getBoolean
        // defaults to false.
        return CodeVerificationViewModel(
            userEmail = userEmail,
            authNavigator = scope.get<AuthNavigator>(),
            verifyCodeUseCase = scope.get<VerifyCodeUseCase>(),
            resendVerificationCodeUseCase = scope.get<ResendVerificationCodeUseCase>(),
            settingsRepository = scope.get<SettingsRepository>(),
            continueAnonymouslyUseCase = scope.get<ContinueAnonymouslyUseCase>(),
            appStateRepository = scope.get<AppStateRepository>(),
            sessionViewModel = scope.get(),
            signUp = args.getBoolean("signUp"),
        )
    }
}
