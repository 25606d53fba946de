/*
 * Signs the same SSO user in twice on AppActivity, against a BackendServer restarted once for the
 * class, and checks what each terms choice does. Each sign-in requests a challenge code, continues
 * to the web view, and has BackendServer complete the external auth. It then hands the response
 * URL to the web view's client, as the page would. The first pass declines and expects sign_in
 * with no stored token; the second accepts and expects home with a token. tearDown terminates the
 * App and stops Koin, in that order.
 */
package auth

import android.widget.Button
import android.widget.EditText
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.auth.api.AuthApi
import backend.BackendServer
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository

/**
 * A user who has not accepted the terms and conditions signs in (on the company's SSO page) and is
 * shown the terms screen: declining signs out and returns to sign-in; signed in again, accepting
 * opens home.
 */
@RunWith(RobolectricTestRunner::class)
class TermsScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Same polling as in SignInScreenTest: up to 10 s in 20 ms steps, a final idle, and no failure
     * on timeout.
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
    @Suppress("DEPRECATION")
    fun termsNotYetAcceptedAreAskedAfterSignIn() {
        val koin = GlobalContext.get()
        val appState = koin.get<AppStateRepository>()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val email = "partner@northwind.example"
        // A lambda, so each call reads the NavController again instead of keeping the first value.
        val destination = { activity.navController.currentDestination?.id }

        // Ends only once terms_decline is shown, not merely once the destination changes, so the
        // caller can click it at once. It is called again after a decline because sign_in is then
        // the current screen.
        fun signInOnSsoPage() {
            koin.get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()
            root.findViewById<EditText>(R.id.sign_in_email_input).setText(email)
            root.findViewById<Button>(R.id.sign_in_continue).performClick()
            waitFor { destination() == R.id.web_view }
            val webView = root.findViewById<WebView>(R.id.web_view_content)
            val uuid = BackendServer.shared().completeExternalAuth(email)
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, BackendServer.shared().url() + "external-auths/response?uuid=" + uuid)
            waitFor { destination() == R.id.terms_and_conditions && root.findViewById<Button>(R.id.terms_decline)?.isShown == true }
        }

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        ShadowLooper.idleMainLooper()
        signInOnSsoPage()
        assertEquals(R.id.terms_and_conditions, destination())
        assertNotNull(appState.currentState.token)

        root.findViewById<Button>(R.id.terms_decline).performClick()
        // Declining both signs out and navigates; the test waits for both before asserting, since
        // either one can finish first.
        waitFor { destination() == R.id.sign_in && appState.currentState.token == null }
        assertEquals(R.id.sign_in, destination())
        assertNull(appState.currentState.token)

        signInOnSsoPage()
        assertEquals(R.id.terms_and_conditions, destination())
        root.findViewById<Button>(R.id.terms_accept).performClick()
        // Accepting keeps the token and moves to navigation_home, the bottom navigation's home
        // destination.
        waitFor { destination() == R.id.navigation_home }
        assertEquals(R.id.navigation_home, destination())
        assertNotNull(appState.currentState.token)
    }
}
