/*
 * Runs ReportSubmitter from the app's Koin graph against BackendServer and checks its results. A
 * valid report must be stored on the server, and a form with no first id or with a blank
 * description must be refused. An unknown location id must give an error message naming that id.
 * Before each test WorkManager gets a single-thread executor and AppStateRepository gets the back
 * end's tokens; afterwards the App is terminated, Koin stopped and the back end restarted.
 * submit() turns the result callback into a blocking call by idling the main looper until a result
 * arrives.
 */
package app.report.submit

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.Token
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import repository.AppStateRepository

/** The report form's submit, from the app's Koin modules, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReportSubmitterTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Set in start() from BackendServer.shared(), after the class or the previous test restarted
     * it.
     */
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.shared()
        // the app's manifest starts WorkManager itself; here it is started as App would have it
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // the seeded user's session
        val appState = GlobalContext.get().get<AppStateRepository>()
        // copy keeps the rest of the current state and swaps in the back end's tokens.
        // SignInFlowTest shows that expires = null counts as not expired.
        appState.updateState(appState.currentState.copy(token = Token(accessToken = backend.accessToken(), refreshToken = backend.refreshToken(), expires = null)))
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun stop() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    /**
     * Blocks until the callback sets result, idling the main looper every 10 ms for at most ten
     * seconds; if nothing arrives in time, the !! throws and the test fails.
     */
    private fun submit(input: ReportSubmitter.Input): ReportSubmitter.SubmitResult {
        var result: ReportSubmitter.SubmitResult? = null
        GlobalContext.get().get<ReportSubmitter>().execute(input) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun aReportForALocationIsCreatedOnTheServer() {
        // The check below expects location_id 101 in the stored JSON, so the second id of Input is
        // the location.
        val result = submit(ReportSubmitter.Input(99L, 101L, "The lamp by the lift is broken", null))

        assertTrue(result.toString(), result is ReportSubmitter.SubmitResult.Success)
        // Reads the reports back with a separate OkHttpClient and the same bearer token, apart
        // from the app's own client.
        val stored = OkHttpClient().newCall(Request.Builder().url(backend.url() + "reports")
            .header("Authorization", "Bearer " + backend.accessToken()).build()).execute().body!!.string()
        // location_id is matched as JSON text with no space after the colon, so the server's
        // serialisation format matters.
        assertTrue(stored, stored.contains("The lamp by the lift is broken") && stored.contains("\"location_id\":101"))
    }

    @Test
    fun theFormIsCheckedBeforeAnythingIsSent() {
        // A null first id gives BuildingNotSelected; text of only spaces gives EmptyDescription,
        // so blank text counts as empty.
        assertTrue(submit(ReportSubmitter.Input(null, 101L, "text", null)) is ReportSubmitter.SubmitResult.BuildingNotSelected)
        assertTrue(submit(ReportSubmitter.Input(99L, null, "   ", null)) is ReportSubmitter.SubmitResult.EmptyDescription)
    }

    @Test
    fun anUnknownLocationShowsTheServersError() {
        // 4242 is a location the back end does not know; its error message is expected to include
        // that number.
        val result = submit(ReportSubmitter.Input(99L, 4242L, "Broken door", null))

        assertTrue(result.toString(), result is ReportSubmitter.SubmitResult.ErrorMessage)
        assertTrue(result.toString(), (result as ReportSubmitter.SubmitResult.ErrorMessage).errorMessage.contains("4242"))
    }
}
