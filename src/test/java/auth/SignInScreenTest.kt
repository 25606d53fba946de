/*
 * Drives AppActivity under Robolectric against a BackendServer that is restarted once for the
 * class. Each test clicks the real views and checks the NavController's current destination after
 * each step. A step that only posts to the main looper is settled with a single idleMainLooper
 * call. A step that waits on the server goes through waitFor, which polls for up to ten seconds.
 * The e-mailed code is read back from BackendServer.shared().lastCodeFor, so the address must
 * already have reached the server when the code screen is filled. tearDown terminates the App and
 * stops Koin, so the next test builds its activity on a fresh Koin graph.
 */
package auth

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import com.google.android.material.textfield.TextInputLayout
import android.webkit.WebView
import app.auth.api.AuthApi
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import model.PreferenceKey
import org.robolectric.Shadows.shadowOf
import repository.SignedInUserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository

/**
 * Signing in from the program's start, on its screens: signed out, the profile tab opens the
 * sign-in screen; a malformed address is refused there, one of a forbidden domain opens its screen
 * (back returns to sign-in); a good one opens the code screen, and the code the back-end stand-in
 * e-mailed signs in and asks for the terms (signed in again: the special-offer opt-in first, once).
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {
    /**
     * Restarted once for the whole class, so all three tests share one BackendServer and whatever
     * codes and external sign-ins it has recorded; lastCodeFor and completeExternalAuth both read
     * that shared instance.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * The order matters: onTerminate runs while the Koin context still exists, and only then is
     * Koin stopped, leaving GlobalContext empty for the next test's App.
     */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, until it
     * holds or 10 s pass; a condition that turns true on the third check returns after about 60
     * ms. A timeout does not fail here; the assertion that follows does. The final idle runs any
     * work posted by the last poll.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theProfileTabSignsInWithTheMailedCodeAndAsksForTheTerms() {
        // Taken from Koin before the activity is built and read again at the end, when the stored
        // token is checked.
        val appState = GlobalContext.get().get<AppStateRepository>()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val email = "first.day@parkview.example"

        // Signed out, the profile tab lands on sign_in; local navigation needs only one looper
        // idle.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.sign_in, activity.navController.currentDestination?.id)

        // With no @ the address is refused on the screen itself: one idle is enough before the
        // error text is compared with sign_in_email_invalid.
        root.findViewById<EditText>(R.id.sign_in_email_input).setText("first.day at parkview")
        root.findViewById<Button>(R.id.sign_in_continue).performClick()
        ShadowLooper.idleMainLooper()
        val error = root.findViewById<TextView>(R.id.sign_in_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.sign_in_email_invalid), error.text.toString())

        // an address of a forbidden domain: its screen, and back to sign-in
        root.findViewById<EditText>(R.id.sign_in_email_input).setText("first.day@disposable.example")
        root.findViewById<Button>(R.id.sign_in_continue).performClick()
        // This answer depends on the server's reply, so the destination is polled rather than read
        // after a single idle.
        waitFor { activity.navController.currentDestination?.id == R.id.forbidden_email }
        assertEquals(R.id.forbidden_email, activity.navController.currentDestination?.id)
        root.findViewById<Button>(R.id.forbidden_email_back).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.sign_in, activity.navController.currentDestination?.id)

        // Reused for both sign-ins. The code is read only after code_verification appears, because
        // the server holds a code for the address only once continue has sent it.
        fun signInWithTheCode() {
            root.findViewById<EditText>(R.id.sign_in_email_input).setText(email)
            root.findViewById<Button>(R.id.sign_in_continue).performClick()
            waitFor { activity.navController.currentDestination?.id == R.id.code_verification }
            root.findViewById<EditText>(R.id.code_input).setText(BackendServer.shared().lastCodeFor(email))
            root.findViewById<Button>(R.id.code_verify).performClick()
        }
        signInWithTheCode()
        // signed in: the new user has not accepted the terms yet, so they come first
        waitFor { activity.navController.currentDestination?.id == R.id.terms_and_conditions && root.findViewById<Button>(R.id.terms_decline)?.isShown == true }
        assertEquals(R.id.terms_and_conditions, activity.navController.currentDestination?.id)
        // A token is already stored while the terms are still pending, so signing in does not wait
        // for acceptance.
        assertNotNull(appState.currentState.token)

        // declined, signed in again: the settings now known offer special offers once, then the terms
        root.findViewById<Button>(R.id.terms_decline).performClick()
        // Declining leaves the terms screen for sign_in; TermsScreenTest shows that the token is
        // cleared at the same time.
        waitFor { activity.navController.currentDestination?.id == R.id.sign_in }
        signInWithTheCode()
        waitFor { activity.navController.currentDestination?.id == R.id.special_offer_permission }
        assertEquals(R.id.special_offer_permission, activity.navController.currentDestination?.id)
        // The switch is set directly rather than clicked. Continue is pressed only once
        // NotificationPermissionsRepository's liveData holds a value, so the choice is made
        // against loaded settings.
        root.findViewById<android.widget.CompoundButton>(R.id.special_offer_switch).isChecked = true
        waitFor { GlobalContext.get().get<profile.NotificationPermissionsRepository>().liveData.value != null }
        root.findViewById<Button>(R.id.special_offer_continue).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.terms_and_conditions }
        assertEquals(R.id.terms_and_conditions, activity.navController.currentDestination?.id)
    }

    @Test
    fun signUpFromTheSignInScreenSendsACodeThatEndsOnTheSignUpSuccessScreen() {
        // The opt-in is marked as already shown before the activity starts, so after sign-up this
        // test expects the terms rather than the special-offer screen.
        GlobalContext.get().get<AppStateRepository>().writeBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN, true)
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val email = "joiner@northwind.example"
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        ShadowLooper.idleMainLooper()
        root.findViewById<Button>(R.id.sign_in_sign_up).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.sign_up, activity.navController.currentDestination?.id)

        // Continue with every field empty; the error is set on email_input_layout, not on a
        // TextView, and is polled until it is non-null.
        root.findViewById<Button>(R.id.btn_continue).performClick()
        waitFor { root.findViewById<TextInputLayout>(R.id.email_input_layout).error != null }
        assertEquals(activity.getString(R.string.sign_in_email_empty), root.findViewById<TextInputLayout>(R.id.email_input_layout).error.toString())

        root.findViewById<EditText>(R.id.email_input).setText(email)
        root.findViewById<EditText>(R.id.password_input).setText("secret")
        root.findViewById<Button>(R.id.btn_continue).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.code_verification }
        root.findViewById<EditText>(R.id.code_input).setText(BackendServer.shared().lastCodeFor(email))
        root.findViewById<Button>(R.id.code_verify).performClick()
        // A code entered after sign-up ends on sign_up_success rather than going straight to the
        // terms.
        waitFor { activity.navController.currentDestination?.id == R.id.sign_up_success }
        assertEquals(R.id.sign_up_success, activity.navController.currentDestination?.id)

        // signed in; continue asks for the terms the new user has not accepted
        root.findViewById<Button>(R.id.sign_up_success_continue).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.terms_and_conditions }
        assertEquals(R.id.terms_and_conditions, activity.navController.currentDestination?.id)
    }

    @Test
    @Suppress("DEPRECATION")
    fun anSsoCompanySignsInOnItsPageInTheWebView() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val email = "partner@northwind.example"
        // Requested on this thread with execute(), through the same Koin-provided AuthApi the app
        // uses, so the request has reached BackendServer before the address is typed.
        koin.get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        ShadowLooper.idleMainLooper()
        root.findViewById<EditText>(R.id.sign_in_email_input).setText(email)
        root.findViewById<Button>(R.id.sign_in_continue).performClick()
        // The company check for this address's domain reports an SSO company (see
        // CompanyCheckUseCaseTest), so continue opens the web view instead of the code screen.
        waitFor { activity.navController.currentDestination?.id == R.id.web_view }
        assertEquals(R.id.web_view, activity.navController.currentDestination?.id)
        val webView = root.findViewById<WebView>(R.id.web_view_content)
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(BackendServer.shared().url() + "external-auths/start?company_id=11", page)

        // the page signs the user in and ends on its result, which the app takes instead of loading it
        val uuid = BackendServer.shared().completeExternalAuth(email)
        val result = BackendServer.shared().url() + "external-auths/response?uuid=" + uuid
        // The shadow's client is called directly, since Robolectric's WebView loads no page that
        // could redirect to this address; true means the app handles the URL itself.
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, result))
        val appState = koin.get<AppStateRepository>()
        // Waits on both conditions, so the assertions below see the user's e-mail loaded and the
        // terms screen shown together.
        waitFor { koin.get<SignedInUserRepository>().liveData.value?.email == email && activity.navController.currentDestination?.id == R.id.terms_and_conditions }

        // signed in: the new user has not accepted the terms yet, so they come first
        assertEquals(R.id.terms_and_conditions, activity.navController.currentDestination?.id)
        assertNotNull(appState.currentState.token)
        assertEquals(email, koin.get<SignedInUserRepository>().liveData.value?.email)
    }
}
