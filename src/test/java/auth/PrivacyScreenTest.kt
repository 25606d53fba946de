/*
 * Runs AppActivity in Robolectric against BackendServer and signs in through its SSO web view. The
 * test fills in the address, waits for the web_view destination and has BackendServer complete the
 * external sign-in. It then hands the response URL with its uuid to the WebView client as if the
 * page had redirected there. Progress is read from the nav controller's current destination and
 * from whether the accept buttons are shown, awaited by a local waitFor that idles the main
 * looper. After the test the App is terminated before Koin is stopped.
 */
package auth

import android.widget.Button
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import navigation.AuthNavigator
import repository.AppStateRepository

/**
 * A user who has accepted the terms but not the privacy policy signs in and is shown the policy
 * (opened with no company, so the general one) with its accept button; declining signs out, accepting opens home.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before the class, so the activity's App starts against a freshly restarted
            // back end.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Idles the main looper every 20 ms until the condition holds or ten seconds pass, then idles
     * once more. It never fails on timeout, so the assertions after each wait catch a flow that
     * did not arrive.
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
    fun privacyPolicyNotYetAcceptedIsAskedAfterSignIn() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val root = activity.window.decorView
        val email = "partner@northwind.example"
        // A lambda, so each call reads the destination current at that moment.
        val destination = { activity.navController.currentDestination?.id }

        // Shared by all three sign-ins. It types the address, continues to the SSO web view,
        // completes the external sign-in on the back end and passes the response URL to the
        // WebView client.
        fun signInOnSsoPage() {
            root.findViewById<EditText>(R.id.sign_in_email_input).setText(email)
            root.findViewById<Button>(R.id.sign_in_continue).performClick()
            waitFor { destination() == R.id.web_view }
            val webView = root.findViewById<WebView>(R.id.web_view_content)
            val uuid = BackendServer.shared().completeExternalAuth(email)
            // The String overload of shouldOverrideUrlLoading is deprecated, which the suppression
            // on the test covers.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, BackendServer.shared().url() + "external-auths/response?uuid=" + uuid)
        }

        // first sign-in: the terms are accepted, the privacy policy is left open
        koin.get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email)).execute()
        // Selecting the profile tab comes before the sign-in fields are looked up in the window.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        ShadowLooper.idleMainLooper()
        signInOnSsoPage()
        // Waits until the accept button is actually shown, not just for the terms destination, so
        // the click below lands on a visible button.
        waitFor { destination() == R.id.terms_and_conditions && root.findViewById<Button>(R.id.terms_accept)?.isShown == true }
        root.findViewById<Button>(R.id.terms_accept).performClick()
        waitFor { destination() == R.id.navigation_home }

        val appState = koin.get<AppStateRepository>()
        val privacyShown = { destination() == R.id.privacy_policy && root.findViewById<Button>(R.id.privacy_accept)?.isShown == true }
        // The second sign-in starts from the navigator's sign-in screen; with the terms accepted,
        // the privacy screen is the one expected next.
        koin.get<AuthNavigator>().toSignIn()
        ShadowLooper.idleMainLooper()
        signInOnSsoPage()
        waitFor(privacyShown)
        // declining signs out and returns to sign-in; signed in again, the policy is asked again
        root.findViewById<Button>(R.id.privacy_decline).performClick()
        // Waits for both the sign-in destination and the cleared token before asserting.
        waitFor { destination() == R.id.sign_in && appState.currentState.token == null }
        assertNull(appState.currentState.token)
        signInOnSsoPage()
        waitFor(privacyShown)
        assertEquals(R.id.privacy_policy, destination())
        assertTrue(root.findViewById<Button>(R.id.privacy_accept).isShown)
        // The shown policy text must contain this sentence served by the back end.
        assertTrue(root.findViewById<TextView>(R.id.privacy_text).text.contains("We process your personal data"))

        root.findViewById<Button>(R.id.privacy_accept).performClick()
        waitFor { destination() == R.id.navigation_home }
        assertEquals(R.id.navigation_home, destination())
        assertNotNull(koin.get<AppStateRepository>().currentState.token)
        // Both ids are null, matching the screen opened with no company; the stored agreement must
        // now be valid.
        assertTrue(koin.get<AuthApi>().fetchPrivacyAgreement(null, null).execute().body()!!.agreement.isValid!!)
    }
}
