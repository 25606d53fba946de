/*
 * Checks CodeVerificationViewModel, built by its Koin factory from a Bundle holding the user's
 * email, against BackendServer. Only the navigator is replaced: a recording AuthNavigator is
 * loaded into the graph the manifest's App starts, and each call appends a label to steps. Codes
 * are requested through the real AuthApi, and lastCodeFor reads the one the back end mailed. Each
 * test checks what verifyCode or resendCode leads to. The local waitFor polls the main looper, and
 * tearDown terminates App, stops Koin and restarts the back end, in that order.
 */
package com.mitanix.feature_auth.ui.viewmodel

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.core.os.bundleOf
import app.auth.api.AuthApi
import backend.BackendServer
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import localization.Texts
import model.PreferenceKey
import navigation.AuthNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import state.ApprovalState

/**
 * The code-entry screen's view model, built by its Koin factory from the screen's arguments, against
 * the back-end stand-in: the mailed code signs in and goes home, a wrong code shows the server's
 * message, a resend mails a new code. Only the navigator is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class CodeVerificationViewModelTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val email = "new.colleague@parkview.example"
    /**
     * Navigation labels in call order, compared as a whole list.
     */
    private val steps = mutableListOf<String>()
    private lateinit var backend: BackendServer

    /**
     * Every method only appends its label, so any navigation at all shows up in steps.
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
        override fun toCodeVerification(email: String) { steps += "code" }
        override fun toSsoWebView(url: String) { steps += "sso" }
        override fun toForbiddenEmail() { steps += "forbidden" }
        override fun toTermsAndConditions() { steps += "terms" }
        override fun toPrivacyPolicy() { steps += "privacy" }
        override fun toSignIn() { steps += "signIn" }
        override fun onSsoSignInResult(uuid: String) { steps += "ssoResult" }
    }

    @Before
    fun start() {
        backend = BackendServer.shared()
        // App (from the manifest) started Koin with the app's modules
        loadKoinModules(module { single<AuthNavigator> { navigator } })
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun stop() {
        // App is terminated while Koin is still running, as its onTerminate needs it.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    /**
     * Looks up any type in the current Koin graph.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun viewModel(): CodeVerificationViewModel =
        GlobalContext.get().get { parametersOf(bundleOf("userEmail" to email)) }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper. It does not assert on
     * timeout; the tests check the result afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theMailedCodeSignsInAndAsksForTheTerms() {
        // the special-offer opt-in was shown before
        get<AppStateRepository>().writeBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN, true)
        // A synchronous request, so the back end has mailed a code before the view model is built.
        get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()
        val viewModel = viewModel()

        // The code the back end last mailed to this email.
        viewModel.verifyCode(backend.lastCodeFor(email))
        waitFor { steps.isNotEmpty() }

        // Only the terms step follows, since the special-offer step was marked as already shown.
        assertEquals(listOf("terms"), steps)
        assertNull(viewModel.errorMessage.value)
        assertNotNull(get<AppStateRepository>().currentState.token)
        // Signed in, but the approval state is still NOT_VERIFIED.
        assertEquals(ApprovalState.NOT_VERIFIED, get<AppStateRepository>().currentState.approvalState)
        assertEquals(email, get<SignedInUserRepository>().liveData.value?.email)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndStays() {
        get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()
        // Picks a four-digit code that differs from the mailed one: "1111" if "0000" was mailed,
        // otherwise "0000".
        val wrong = if (backend.lastCodeFor(email) == "0000") "1111" else "0000"
        val viewModel = viewModel()

        viewModel.verifyCode(wrong)
        waitFor { viewModel.errorMessage.value != null }

        assertTrue(viewModel.errorMessage.value!!.isNotBlank())
        assertTrue(steps.isEmpty())
        // A wrong code stores no token.
        assertNull(get<AppStateRepository>().currentState.token)
    }

    @Test
    fun aShortCodeIsRefusedOnTheSpot() {
        val viewModel = viewModel()

        // Two digits are too short to be a code.
        viewModel.verifyCode("12")
        waitFor { viewModel.errorMessage.value != null }

        // The message is the app's own Texts.invalidCode, not one from the server.
        assertEquals(Texts.invalidCode, viewModel.errorMessage.value)
    }

    @Test
    fun resendMailsANewCodeThatSignsIn() {
        get<AppStateRepository>().writeBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN, true)
        get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()
        val first = backend.lastCodeFor(email)
        val viewModel = viewModel()
        var resent = false
        // Any event counts as a resend.
        viewModel.events.observeForever { resent = true }

        var newCode = first
        // A new code can by chance equal the first, so it resends up to five times until they
        // differ. If the first resend already gives a new code, the other four rounds do nothing.
        repeat(5) {
            if (newCode == first) {
                resent = false
                viewModel.resendCode()
                waitFor { resent }
                newCode = backend.lastCodeFor(email)
            }
        }

        // Fails if the last resend produced no event.
        assertTrue(resent)
        // The resent code signs in just as the first would have.
        viewModel.verifyCode(newCode)
        waitFor { steps.isNotEmpty() }
        assertEquals(listOf("terms"), steps)
    }
}
