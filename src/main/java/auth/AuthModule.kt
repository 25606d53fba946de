/*
 * Wires the auth classes into Koin: each get() takes an instance of the argument's type from the
 * container, single gives one shared instance, factory a new one per request, and viewModel one
 * kept by the requesting screen's ViewModel store.
 */
package auth

import android.os.Bundle
import app.di.PrivacyPolicyViewModelFactory
import app.di.SignInViewModelFactory
import app.di.SignUpViewModelFactory
import app.viewmodel.SessionViewModel
import auth.verification.PrivacyPolicyRepository
import auth.verification.SignInCompletionUseCase
import auth.verification.SignInUseCase
import auth.verification.SignUpUseCase
import com.mitanix.feature_auth.ui.viewmodel.ForbiddenEmailViewModel
import com.mitanix.feature_auth.ui.viewmodel.SignUpSuccessViewModel
import com.mitanix.feature_auth.ui.viewmodel.TermsAndConditionsViewModel
import login.LoginRepository
import markdown.MarkdownRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import privacy.PrivacyPolicyContent
import termsdata.TermsAndConditionsRepository
import termsdomain.DecideUpdateTermsAndConditionsUseCase
import usecase.DecidePrivacyPolicyUseCase
import usecase.DecideUpdatePrivacyPolicyUseCase

/**
 * Sign-in, sign-up, the session refresh and sign-out, and the agreements (terms, privacy policy):
 * their use cases, repositories and screens' view models.
 */
val authModule = module {
    // One LoginRepository for the app, built on the application context that Koin was started
    // with.
    single { LoginRepository(androidContext()) }
    factory { SignInUseCase(get()) }
    factory { SignUpUseCase(get()) }
    factory { SignInCompletionUseCase(get(), get()) }
    // A factory rather than a viewModel entry, so every get() makes a new SessionViewModel instead
    // of reusing one per screen.
    factory { SessionViewModel(get(), get(), get(), get()) }
    factory { DecidePrivacyPolicyUseCase(get(), get()) }
    factory { DecideUpdatePrivacyPolicyUseCase(get(), get()) }
    factory { DecideUpdateTermsAndConditionsUseCase(get(), get()) }
    single { MarkdownRenderer() }
    // one per screen: each privacy screen names its own company and floor
    factory { PrivacyPolicyRepository(get()) }
    factory { TermsAndConditionsRepository(get()) }
    // Takes the first two parameters the caller passes, in that order, as the constructor's two
    // values.
    factory { params -> PrivacyPolicyContent(params[0], params[1]) }
    viewModel(definition = SignInViewModelFactory)
    viewModel(definition = SignUpViewModelFactory)
    viewModel(definition = PrivacyPolicyViewModelFactory)
    viewModel { params ->
        val args = params.getOrNull<Bundle>()
        TermsAndConditionsViewModel(args?.getBoolean("showActionButtons"), args?.getBoolean("showPopup"), get(), get(), get(), get())
    }
    viewModel { ForbiddenEmailViewModel(get()) }
    viewModel { SignUpSuccessViewModel(get(), get(), get(), get()) }
}
