package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import app.viewmodel.SessionViewModel
import auth.verification.CompanyCheckUseCase
import auth.verification.EmailCheck
import auth.verification.PrivacyPolicyRepository
import auth.verification.ResetAppStateUseCase
import auth.verification.SignInCompletionUseCase
import auth.verification.SignInUseCase
import auth.verification.checkEmail
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import localization.Texts
import login.LoginRepository
import navigation.AuthNavigator
import repository.AppStateRepository

/**
 * The sign-in screen: an e-mail address is checked (empty or malformed addresses are refused on the
 * spot), its company is asked how it signs in (its SSO page, or a code e-mailed to the address), and
 * the code screen or the SSO page is opened; an address whose domain may not sign in opens the
 * forbidden-e-mail screen. Opened again with the SSO page's result ([ssoUuidResult]), it ends that
 * sign-in: the session is stored, the user loaded, and the agreements not yet accepted are shown
 * before home.
 */
class SignInViewModel(
    private val ssoUuidResult: String?,
    private val authNavigator: AuthNavigator,
    private val appStateRepository: AppStateRepository,
    private val signInUseCase: SignInUseCase,
    private val resetAppStateUseCase: ResetAppStateUseCase,
    private val companyCheckUseCase: CompanyCheckUseCase,
    private val signInCompletionUseCase: SignInCompletionUseCase,
    private val sessionViewModel: SessionViewModel,
    private val privacyPolicyRepository: PrivacyPolicyRepository,
    private val loginRepository: LoginRepository,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val settingsRepository: SettingsRepository,
) : ViewModel(), ProgressViewModel {

    /**
     * Fed by the sources added in init.
     */
    override val progress = MutableLiveData(false)

    /** The address of the last sign-in, to start with. */
    val email: LiveData<String?> = loginRepository.email()

    /** A rule the entered address breaks (a string resource), or null. */
    val errorMessageRes = MutableLiveData<Int?>()

    /** The server's message, or null. */
    val errorMessage = MutableLiveData<String?>()

    init {
        // Progress follows all four, so redeeming the SSO result shows it too.
        addSources(
            signInUseCase.inProgress(),
            companyCheckUseCase.inProgress(),
            signInCompletionUseCase.inProgress(),
            sessionViewModel.inProgress(),
        )
        // Runs once per view model: coming back from the SSO page with a uuid redeems it at once.
        ssoUuidResult?.let { completeSsoSignIn(it) }
    }

    fun signIn(entered: String) {
        // Both kinds of error are cleared first, so only this attempt's message stays.
        errorMessageRes.value = null
        errorMessage.value = null
        // Spaces around the address are dropped before the check and the request.
        val email = entered.trim()
        when (checkEmail(email)) {
            EmailCheck.EMPTY -> errorMessageRes.value = R.string.sign_in_email_empty
            EmailCheck.MALFORMED -> errorMessageRes.value = R.string.sign_in_email_invalid
            EmailCheck.VALID -> {
                // a new sign-in starts from the default approval state
                resetAppStateUseCase.execute(null)
                // The company decides: SSO with a page address opens that page, anything else asks
                // for a code.
                companyCheckUseCase.execute(CompanyCheckUseCase.Input(email)) { output ->
                    when (output) {
                        is CompanyCheckUseCase.CompanyCheckOutput.Success -> {
                            val ssoUrl = output.companyCheck.ssoUrl
                            // isSso without an ssoUrl falls back to the e-mailed code.
                            if (output.companyCheck.isSso && ssoUrl != null) authNavigator.toSsoWebView(ssoUrl)
                            else requestCode(email)
                        }
                        is CompanyCheckUseCase.CompanyCheckOutput.ErrorMessage -> errorMessage.value = output.errorMessage
                    }
                }
            }
        }
    }

    /** The sign-up form, for a new user. */
    fun signUp() = authNavigator.toSignUp()

    private fun requestCode(email: String) {
        signInUseCase.execute(SignInUseCase.Input(email)) { output ->
            when (output) {
                is SignInUseCase.Output.CodeSent -> {
                    // The address the server returned is saved, not the typed one, and fills the
                    // field at the next sign-in.
                    loginRepository.saveEmail(output.email)
                    firebaseAnalytics.logEvent("sign_in_code_requested", null)
                    authNavigator.toCodeVerification(output.email)
                }
                // The server can refuse the address too; the same messages are shown as for the
                // local check.
                SignInUseCase.Output.EmptyEmail -> errorMessageRes.value = R.string.sign_in_email_empty
                SignInUseCase.Output.InvalidEmail -> errorMessageRes.value = R.string.sign_in_email_invalid
                is SignInUseCase.Output.ForbiddenEmail -> authNavigator.toForbiddenEmail()
                is SignInUseCase.Output.Error -> errorMessage.value = output.message
                // Without a connection, a fixed text is shown instead of the server's message.
                SignInUseCase.Output.ConnectionFailed -> errorMessage.value = Texts.connectionError
            }
        }
    }

    private fun completeSsoSignIn(uuid: String) {
        signInCompletionUseCase.execute(SignInCompletionUseCase.Input(uuid)) { output ->
            when (output) {
                // Only a success opens the signed-in flow; errors stay on this screen.
                SignInCompletionUseCase.Output.Success -> sessionViewModel.openSignedIn(authNavigator, appStateRepository, settingsRepository)
                is SignInCompletionUseCase.Output.Error -> errorMessage.value = output.message
                SignInCompletionUseCase.Output.ConnectionFailed -> errorMessage.value = Texts.connectionError
            }
        }
    }
}

/** Loads the signed-in user; an agreement to accept comes first, else home. */
fun SessionViewModel.openSignedIn(authNavigator: AuthNavigator, appStateRepository: AppStateRepository, settingsRepository: SettingsRepository) {
    // Settings are refreshed before the user is loaded.
    settingsRepository.refresh()
    // Set once any event has navigated, so a later UserUpdated does not go home over it.
    var agreementShown = false
    execute(SessionViewModel.Input(ignoreLogin = true)) { event ->
        when (event) {
            SessionViewModel.SessionEvent.UpdateTermsAndConditions -> {
                agreementShown = true
                authNavigator.toTermsAndConditions()
            }
            SessionViewModel.SessionEvent.UpdatePrivacyPolicy -> {
                agreementShown = true
                authNavigator.toPrivacyPolicy()
            }
            SessionViewModel.SessionEvent.UserLoggedOut -> {
                agreementShown = true
                authNavigator.toSignIn()
            }
            // Home only when nothing else has navigated and the stored session is signed in;
            // otherwise the screen stays.
            SessionViewModel.SessionEvent.UserUpdated -> if (!agreementShown && appStateRepository.currentState.session.isLoggedIn) authNavigator.toHome()
        }
    }
}
