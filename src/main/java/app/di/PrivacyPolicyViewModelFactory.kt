package app.di

import android.os.Bundle
import auth.verification.PrivacyPolicyRepository
import com.mitanix.feature_auth.ui.viewmodel.PrivacyPolicyViewModel
import markdown.MarkdownRenderer
import navigation.AuthNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import privacy.PrivacyPolicyContent
import usecase.DecidePrivacyPolicyUseCase
import usecase.DecideUpdatePrivacyPolicyUseCase

// Factory for PrivacyPolicyViewModel that reads its parameters from the navigation arguments and injects its dependencies from the Koin scope
object PrivacyPolicyViewModelFactory : (Scope, ParametersHolder) -> PrivacyPolicyViewModel {
    /**
     * Needs a non-null Bundle at index zero; only the content lookup takes parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PrivacyPolicyViewModel {
        // Read parameters from the navigation arguments
        val args = params.elementAt<Bundle>(0, Bundle::class)
        // Unlike CodeVerificationViewModelFactory, a missing "userEmail" is passed on as null
        // rather than throwing.
        val userEmail = args.getString("userEmail")
        // Missing boolean keys read as false, so both flags default to hidden.
        val showActionButtons = args.getBoolean("showActionButtons")
        val showPopup = args.getBoolean("showPopup")
        
        // The content is resolved with the company and floor ids from the arguments
        val content = scope.get<PrivacyPolicyContent>(
            parameters = { parametersOf(args.get("companyId") as Long?, args.get("floorId") as Long?) }
        )
        
        return PrivacyPolicyViewModel(
            userEmail = userEmail,
            showActionButtons = showActionButtons,
            showPopup = showPopup,
            authNavigator = scope.get<AuthNavigator>(),
            privacyPolicyRepository = scope.get<PrivacyPolicyRepository>().also { it.content = content },
            decidePrivacyPolicyUseCase = scope.get<DecidePrivacyPolicyUseCase>(),
            decideUpdatePrivacyPolicyUseCase = scope.get<DecideUpdatePrivacyPolicyUseCase>(),
            markdown = scope.get<MarkdownRenderer>()
        )
    }
}
