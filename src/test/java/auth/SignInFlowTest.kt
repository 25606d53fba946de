/*
 * Drives the view models and use cases for sign-in, sign-up, the agreements and the session that
 * App's Koin graph builds, against BackendServer. Before each test a Koin module binds
 * AuthNavigator to a recorder that adds a label to steps for each navigation call, and the
 * special-offer permission is marked as shown. Assertions read steps, AppStateRepository's token,
 * SignedInUserRepository and the back end's own records. Asynchronous work is awaited with
 * waitFor, and signIn() is the shared path to a signed-in new user; after each test the App is
 * terminated before Koin is stopped.
 */
package auth

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.auth.api.AuthApi
import app.viewmodel.SessionViewModel
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import com.mitanix.feature_auth.ui.viewmodel.PrivacyPolicyViewModel
import com.mitanix.feature_auth.ui.viewmodel.SignInViewModel
import com.mitanix.feature_auth.ui.viewmodel.SignUpViewModel
import com.mitanix.feature_auth.ui.viewmodel.TermsAndConditionsViewModel
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import model.PreferenceKey
import navigation.AuthNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AppStateRepository
import repository.SignedInUserRepository
import termsdomain.DecideUpdateTermsAndConditionsUseCase

/**
 * Sign-in, sign-up and the agreements through the app's own wiring (the manifest's App and its Koin
 * modules, the screens' view models from their factories) against the back-end stand-in. Only the
 * navigator is replaced, by one that records where the app goes.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before the class, so every test in it starts against the same freshly
            // restarted back end.
            BackendServer.restart()
        }
    }

    /**
     * Navigation labels in call order; signIn clears them, so a test's later assertions see only
     * what followed sign-in.
     */
    private val steps = mutableListOf<String>()
    /**
     * A getter, so each use reads BackendServer.shared() again instead of holding an instance from
     * construction.
     */
    private val backend get() = BackendServer.shared()

    /**
     * Labels such as "code:" plus the address or "sso:" plus the URL carry the argument, so tests
     * can check both the destination and the value it was given.
     */
    private val navigator = object : AuthNavigator {
        override fun toHome() { steps += "home" }
        override fun toSignUp() { steps += "signUp" }
        override fun toSignUpSuccess() { steps += "signUpSuccess" }
        override fun toSpecialOfferPermission() { steps += "specialOffer" }
        override fun navigateBack() { steps += "back" }
        override fun onPrivacyPolicyAccepted(email: String) { steps += "privacyAccepted" }
        override fun onPrivacyPolicyUpdateAccepted() { steps += "privacyUpdateAccepted" }
        override fun openMain() { steps += "main" }
        override fun toCodeVerification(email: String) { steps += "code:$email" }
        override fun toSsoWebView(url: String) { steps += "sso:$url" }
        override fun toForbiddenEmail() { steps += "forbidden" }
        override fun toTermsAndConditions() { steps += "terms" }
        override fun toPrivacyPolicy() { steps += "privacy" }
        override fun toSignIn() { steps += "signIn" }
        override fun onSsoSignInResult(uuid: String) { steps += "ssoResult" }
    }

    @Before
    fun recordNavigation() {
        // The tests' step assertions depend on every view model resolving AuthNavigator from Koin
        // after this point receiving this recorder.
        loadKoinModules(module { single<AuthNavigator> { navigator } })
        // the special-offer opt-in was shown before: the code screen goes straight on
        get<AppStateRepository>().writeBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN, true)
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Shorthand that resolves T from the global Koin context; it is reified so the type reaches
     * Koin's inline get.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * With no pairs an empty parameter list is passed; otherwise the pairs are packed into one
     * Bundle parameter, as with "ssoUuidResult" below.
     */
    private fun signInViewModel(vararg args: Pair<String, Any?>): SignInViewModel =
        GlobalContext.get().get { if (args.isEmpty()) parametersOf() else parametersOf(bundleOf(*args)) }

    /**
     * Idles the main looper every 10 ms for at most ten seconds, then once more. It does not fail
     * on timeout, so the assertion that follows each call catches a missing result.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs [email] in as the app does: the sign-in screen, then the code e-mailed to it; a new user is asked for the terms first. */
    private fun signIn(email: String) {
        // The first navigation must be the code screen for exactly this address.
        signInViewModel().signIn(email)
        waitFor { steps.isNotEmpty() }
        assertEquals(listOf("code:$email"), steps)
        // The code view model gets the address under userEmail and is given the code the back end
        // last issued for it.
        val verification: CodeVerificationViewModel = GlobalContext.get().get { parametersOf(bundleOf("userEmail" to email)) }
        verification.verifyCode(backend.lastCodeFor(email))
        // The second step is expected to be the terms, since a new user has not accepted them.
        waitFor { steps.size == 2 }
        assertEquals("terms", steps[1])
        steps.clear()
    }

    @Test
    fun anEmailAddressGetsACodeAndTheCodeSignsIn() {
        val email = "new.colleague@parkview.example"
        signIn(email)

        assertNotNull(get<AppStateRepository>().currentState.token)
        assertEquals(email, get<SignedInUserRepository>().liveData.value?.email)
        // the sign-in screen starts with the last address
        assertEquals(email, signInViewModel().email.value)
    }

    @Test
    fun theSessionRefreshRunsOnceTheSessionHasExpired() {
        fun session(expires: java.time.Instant?) = AppState(Token(backend.accessToken(), backend.refreshToken(), expires?.toString())).session
        // Ten minutes ahead is not expired, no expiry is not expired, and a minute in the past is
        // expired.
        assertFalse(session(java.time.Instant.now().plusSeconds(600)).isExpired)
        assertFalse(session(null).isExpired)
        assertTrue(session(java.time.Instant.now().minusSeconds(60)).isExpired)

        val events = mutableListOf<SessionViewModel.SessionEvent>()
        // The token expired a minute ago, so execute must refresh the session before reporting.
        get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken(), java.time.Instant.now().minusSeconds(60).toString())))
        get<SessionViewModel>().execute(SessionViewModel.Input(ignoreLogin = false)) { events += it }
        waitFor { events.isNotEmpty() }

        // Exactly one UserUpdated event, and the signed-in user is the one the back end returns
        // for these tokens.
        assertEquals(listOf(SessionViewModel.SessionEvent.UserUpdated), events)
        assertEquals("jana.novakova@parkview.example", get<SignedInUserRepository>().liveData.value?.email)
    }

    @Test
    fun emptyAndMalformedAddressesAreRefusedAndNoCodeIsSent() {
        val viewModel = signInViewModel()
        // A blank address, a domain without a dot and an address without @ are each refused at
        // once: each error is read straight after the call, with no idling.
        viewModel.signIn("   ")
        assertEquals(R.string.sign_in_email_empty, viewModel.errorMessageRes.value)
        viewModel.signIn("someone@parkview")
        assertEquals(R.string.sign_in_email_invalid, viewModel.errorMessageRes.value)
        viewModel.signIn("someone.parkview.example")
        assertEquals(R.string.sign_in_email_invalid, viewModel.errorMessageRes.value)

        // Idled once so any navigation or code request the refusals posted would already show.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(steps.isEmpty())
        // lastCodeFor gives null for an address no code was sent to.
        assertNull(backend.lastCodeFor("someone@parkview"))
    }

    @Test
    fun aForbiddenDomainOpensTheForbiddenEmailScreen() {
        // The back end treats this domain as forbidden, so no code is sent and the forbidden
        // screen opens.
        signInViewModel().signIn("someone@disposable.example")
        waitFor { steps.isNotEmpty() }

        assertEquals(listOf("forbidden"), steps)
        assertNull(backend.lastCodeFor("someone@disposable.example"))
    }

    @Test
    fun anSsoCompanyOpensItsPageAndItsResultSignsInThenAsksForTheTerms() {
        val email = "counsel@northwind.example"
        signInViewModel().signIn(email)
        waitFor { steps.isNotEmpty() }
        // The one step must be the SSO page, whose URL starts with http.
        assertTrue(steps.single(), steps.single().startsWith("sso:http"))
        steps.clear()

        // the SSO page signs in a user who has not accepted the agreements yet
        get<AuthApi>().requestChallengeCode(com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson(email)).execute()
        // The uuid returned here is what the SSO page's result would hand back to the app.
        val uuid = backend.completeExternalAuth(email)
        // A new view model built with ssoUuidResult in its Bundle is expected to act on the uuid
        // without any further call.
        signInViewModel("ssoUuidResult" to uuid)
        waitFor { steps.isNotEmpty() }

        assertEquals(listOf("terms"), steps)
        assertNotNull(get<AppStateRepository>().currentState.token)
        assertEquals(email, get<SignedInUserRepository>().liveData.value?.email)
    }

    @Test
    fun signUpSendsACodeAndRefusesAMalformedAddress() {
        // The sign-up view model is built with an empty parameter list.
        val viewModel: SignUpViewModel = GlobalContext.get().get { parametersOf() }
        viewModel.signUp("not-an-address", "secret")
        // Here the error arrives asynchronously, so it is waited for, unlike the sign-in checks
        // above.
        waitFor { viewModel.errorMessageRes.value != null }
        assertEquals(R.string.sign_in_email_invalid, viewModel.errorMessageRes.value)

        // The spaces around the address are trimmed: the step and the code use the bare address.
        viewModel.signUp("  joiner@parkview.example ", "secret")
        waitFor { steps.isNotEmpty() }
        assertEquals(listOf("code:joiner@parkview.example"), steps)
        assertNotNull(backend.lastCodeFor("joiner@parkview.example"))
    }

    @Test
    fun acceptingTheTermsAndThePrivacyPolicyRecordsThemAndGoesOn() {
        val email = "accepts@parkview.example"
        signIn(email)
        val authApi = get<AuthApi>()
        // A freshly signed-in user starts with the terms not valid.
        assertFalse(authApi.fetchTermsAgreement().execute().body()!!.agreement.isValid!!)

        val terms: TermsAndConditionsViewModel = GlobalContext.get().get { parametersOf(bundleOf("showActionButtons" to true)) }
        // Expected to accept the terms and then navigate to main.
        terms.decideUpdateTerms()
        waitFor { steps.isNotEmpty() }
        assertEquals(listOf("main"), steps)
        assertTrue(authApi.fetchTermsAgreement().execute().body()!!.agreement.isValid!!)

        steps.clear()
        val privacy: PrivacyPolicyViewModel = GlobalContext.get().get {
            // The view model is built with company 10, and the acceptance is read back for company
            // 10 below.
            parametersOf(bundleOf("userEmail" to email, "showActionButtons" to true, "companyId" to 10L))
        }
        privacy.accept()
        waitFor { steps.isNotEmpty() }
        assertEquals(listOf("privacyAccepted"), steps)
        assertTrue(authApi.fetchPrivacyAgreement(10L, 0L).execute().body()!!.agreement.isValid!!)
    }

    @Test
    fun decliningTheTermsWithdrawsThemAndSignsOut() {
        val email = "declines@parkview.example"
        signIn(email)
        val authApi = get<AuthApi>()
        // Accepted first, so that the decline below has an acceptance to withdraw.
        decideTerms(accepted = true)
        assertTrue(authApi.fetchTermsAgreement().execute().body()!!.agreement.isValid!!)

        // Declining returns Success and clears the token, which signs the user out.
        assertEquals(DecideUpdateTermsAndConditionsUseCase.Result.Success, decideTerms(accepted = false))

        assertNull(get<AppStateRepository>().currentState.token)
        // signed in again, the terms are no longer accepted
        signIn(email)
        // The second sign-in reached the terms step again, and the back end reports them not
        // valid.
        assertFalse(authApi.fetchTermsAgreement().execute().body()!!.agreement.isValid!!)
    }

    /**
     * Runs the use case and waits for its callback; it returns null if no result arrived within
     * ten seconds.
     */
    private fun decideTerms(accepted: Boolean): DecideUpdateTermsAndConditionsUseCase.Result? {
        var result: DecideUpdateTermsAndConditionsUseCase.Result? = null
        get<DecideUpdateTermsAndConditionsUseCase>().execute(DecideUpdateTermsAndConditionsUseCase.Input(accepted)) { result = it }
        waitFor { result != null }
        return result
    }

    @Test
    fun anUnknownSessionIsSignedOutByTheSessionRefresh() {
        // Tokens the back end does not know, so the refresh must fail.
        get<AppStateRepository>().setState(AppState(Token("not-a-token", "not-a-refresh-token")))
        val events = mutableListOf<SessionViewModel.SessionEvent>()

        // Several events may come before UserLoggedOut, so the wait looks for it among them.
        get<SessionViewModel>().execute(SessionViewModel.Input(ignoreLogin = true)) { events += it }
        waitFor { SessionViewModel.SessionEvent.UserLoggedOut in events }

        assertTrue(events.toString(), SessionViewModel.SessionEvent.UserLoggedOut in events)
        // Signing out clears the stored token.
        assertNull(get<AppStateRepository>().currentState.token)
    }
}
