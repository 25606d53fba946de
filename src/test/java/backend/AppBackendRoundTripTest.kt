/*
 * Checks the app exactly as Robolectric builds it from the manifest, using the App's own Koin
 * graph, Retrofit client and SettingsRepository against BackendServer. The server is restarted
 * once per class, before the App exists. The test stores the server's tokens in AppStateRepository
 * and then waits for settings to load. tearDown ends the App, then Koin, then the server, and
 * finally clears the base-URL property.
 */
package backend

import android.os.Looper
import app.api.UserApi
import app.settings.SettingsRepository
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf
import repository.AppStateRepository

/** The app's own Koin client (base-URL setting, token header) and SettingsRepository against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppBackendRoundTripTest {

    companion object {
        /** A fresh stand-in before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // onTerminate runs before stopKoin because the App still uses Koin while it ends.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.shared()?.stop()
        System.clearProperty(BackendServer.BASE_URL_PROPERTY)
    }

    @Test
    fun theSignedInSessionLoadsSettingsAndTheUserThroughTheAppsClient() {
        val backend = BackendServer.shared()
        val koin = GlobalContext.get()
        // Stores the server's tokens directly, which stands in for signing in and skips the code
        // flow.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))

        val settings = koin.get<SettingsRepository>().also { it.refresh() }.liveData
        // The empty observer keeps the LiveData active. The loop then idles the main looper every
        // 20 ms, for up to 5 seconds, until access is enabled.
        settings.observeForever {}
        val deadline = System.currentTimeMillis() + 5000
        while (settings.value?.accessEnabled != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(settings.value!!.accessEnabled && settings.value!!.forumEnabled)
        assertEquals("Jana", koin.get<UserApi>().getCurrentUser().execute().body()!!.user.firstName)
    }
}
