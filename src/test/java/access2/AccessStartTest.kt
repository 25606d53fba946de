package access2

import androidx.test.core.app.ApplicationProvider
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.scanner
import app.config.BuildingConfig
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The access library's start from the program's own wiring: App (from the manifest) loads the
 * settings and the signed-in user from the back-end stand-in; the site's card provider becomes the
 * user's card provider and App starts the access library with it, which then checks the card.
 */
@RunWith(RobolectricTestRunner::class)
class AccessStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Restarted once per class, not per test, so back-end data written by one test is
            // still there for the next test in this class.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // App shuts down while Koin is still running. Koin is then stopped so the next test's App
        // can start it again, and the process-wide access state is cleared last.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun signedInStartInitialisesAccessWithTheSitesCardProviderAndChecksTheCard() {
        val backend = BackendServer.shared()
        val koin = GlobalContext.get()
        // Cleared after App's own start, so isAccessInitialized turns true only from the sign-in
        // below and the wait cannot pass early.
        AccessProcessReset.reset()
        // The token goes in first because both refreshes below call the back end with it.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val users = koin.get<SignedInUserRepository>()
        koin.get<SettingsRepository>().refresh()
        users.refresh()
        waitFor { SharryAccess.isAccessInitialized() }

        assertEquals("biostar", BuildingConfig.currentUrlOverride)
        assertEquals(CardProvider.biostar, users.getStoredEntity())
        assertEquals(listOf(CardProvider.biostar), SharryAccess.accessConfig.cardProviders)

        // The start checks the user's card against the back end's badges: none yet, so one can be issued.
        waitFor { CardProvider.biostar.scanner.cardState.value == CardIssuingState.ReadyToGenerate }
        assertEquals(CardIssuingState.ReadyToGenerate, CardProvider.biostar.scanner.cardState.value)
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so posted work and LiveData updates
     * run. On timeout it returns quietly and the assertion after it reports the failure. The last
     * idle runs whatever the final step posted.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
