/*
 * Checks that a push token stored in the app's state is registered with the server as a device.
 * RecordingBackend puts a MockWebServer in front of a BackendServer, logs each request's method,
 * path and body, then hands the request on to the BackendServer. The test class points the app's
 * base URL at that front server before each App starts. The test stores tokens and a device token,
 * runs PushTokenManager and polls the log for the POST.
 */
package push

import org.junit.AfterClass
import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import app.session.PushTokenManager
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import java.util.concurrent.CopyOnWriteArrayList

/** Requests on their way to the back-end stand-in, recorded (method, path, body). */
class RecordingBackend {
    val backend = BackendServer()
    /**
     * Written from MockWebServer's dispatch threads and read from the test thread, hence a
     * copy-on-write list.
     */
    val requests = CopyOnWriteArrayList<Triple<String, String, String>>()
    private val front = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read from a clone so the buffer stays unread for backend.dispatch,
                // which gets the same request.
                val body = request.body.clone().readUtf8()
                requests += Triple(request.method!!, request.path!!, body)
                return backend.dispatch(request)
            }
        }
        start()
    }
    val url: String = front.url("/api/").toString()

    /**
     * Polls for up to 10 seconds, running main-looper work between checks; on timeout it returns
     * quietly, so the caller's next assertion reports the failure.
     */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    fun stop() {
        front.shutdown()
        backend.stop()
    }
}

@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {
    companion object {
        /** The recording back end; the app's base-URL setting points at it before Robolectric creates the manifest's App, whose Retrofit client reads it. */
        private lateinit var server: RecordingBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = RecordingBackend()
            System.setProperty(BackendServer.BASE_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
            System.clearProperty(BackendServer.BASE_URL_PROPERTY)
        }
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh back end serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        // Each test gets its own request log, so one test's POSTs never show up in the next.
        server.stop()
        server = RecordingBackend()
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.url)
    }

    @Test
    fun theStoredPushTokenIsRegisteredAsThisDevice() {
        val koin = GlobalContext.get()
        val appState = koin.get<AppStateRepository>()
        appState.setState(AppState(Token(server.backend.accessToken(), server.backend.refreshToken()), deviceToken = "fcm-token-1"))

        koin.get<PushTokenManager>().execute(null)

        server.await { server.requests.any { it.first == "POST" && it.second == "/api/devices" } }
        // single fails on none and on two or more, so exactly one registration POST must have been
        // sent.
        val post = server.requests.single { it.first == "POST" && it.second == "/api/devices" }
        assertEquals("""{"device":{"token":"fcm-token-1"}}""", post.third)
    }
}
