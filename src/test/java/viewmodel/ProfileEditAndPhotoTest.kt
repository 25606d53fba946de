/*
 * Exercises the profile edit and photo upload use cases, resolved from the Koin graph that the
 * running App builds, against the BackendServer over HTTP. Each test signs in with the backend's
 * tokens and waits for the signed-in user to load. It then runs a use case through run, which
 * polls waitFor until the callback fires. Afterwards it checks the outcome on the server, in
 * SignedInUserRepository and through raw calls on the Koin OkHttpClient. The App is terminated,
 * Koin stopped and the backend restarted after every test, so no state carries over.
 */
package viewmodel

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.api.UserApi
import app.compose.slot.BaseUseCase
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import profileapi.ProfileApi
import repository.AppStateRepository
import repository.SignedInUserRepository
import java.io.File
import java.util.concurrent.Executors

/** Profile save and the user's photo upload, through the app's Koin modules against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditAndPhotoTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * JUnit 4 builds a new instance for each test method, so this reads the server that the
     * previous tearDown restarted.
     */
    private val backend = BackendServer.shared()
    private lateinit var koin: Koin
    /**
     * The signed-in user's UUID, used both as the edit input and to read that user's access roles.
     */
    private val janaUuid = "a1b2c3d4-0000-4000-8000-000000000001"

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A fresh WorkManager on this test's application (the last test's stays in the static).
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // WorkManager.initialize throws if a delegate is already set, which is why the delegate is
        // cleared first; the single-thread executor runs the upload worker.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        koin = GlobalContext.get()
        // The tokens come from the backend, so every request the app makes afterwards is accepted
        // as this user.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        // Each test starts with the user loaded; the name checks below rely on the server's
        // initial first name being "Jana".
        waitFor { user.value != null }
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper between 20 ms sleeps so callbacks
        // posted to it can run.
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // One last idle and check, so a condition that becomes true just at the deadline still
        // passes.
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    /** Robolectric's network is never validated and its callbacks are never called: report a validated network to WorkManager. */
    private fun reportNetwork() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        // Fails at once if Robolectric reports no active network.
        val network = cm.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, capabilities)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }

    private fun <I, R> run(useCase: BaseUseCase<I, R>, input: I): R {
        var result: R? = null
        // Poll until the callback sets the result; a use case that delivers null would end in
        // "timed out".
        useCase.execute(input) { result = it }
        waitFor { result != null }
        return result!!
    }

    private fun edit(firstName: String?, lastName: String?, roleUuid: String? = null) = ProfileEditViewModel.Input(
        userId = 1L, firstName = firstName, lastName = lastName, buildingId = null, locationId = null,
        userUuid = janaUuid, accessRoleUuid = roleUuid,
    )

    private fun serverFirstName() = koin.get<UserApi>().getCurrentUser().execute().body()!!.user.firstName

    /**
     * backend.url() must end with a slash for this concatenation to work.
     */
    private fun meJson() = koin.get<OkHttpClient>().newCall(Request.Builder().url(backend.url() + "users/me").build())
        .execute().body!!.string()

    @Test
    fun savedProfileIsReadBackAndTheAccessRoleIsSwapped() {
        // The padded first name is expected to reach the server trimmed.
        val result = run(koin.get<ProfileEditViewModel>(), edit(" Janina ", "Novak", "r0000001-0000-4000-8000-000000000002"))

        assertTrue(result is ProfileEditViewModel.EditProfileResult.Success)
        assertEquals("Janina", serverFirstName())
        // No refresh is called here, so the edit itself must update the cached user.
        assertEquals("Janina", koin.get<SignedInUserRepository>().liveData.value?.firstName)
        val roles = koin.get<ProfileApi>().getAccessRoles(janaUuid).execute().body()!!
        // After the swap, only the newly assigned role is listed.
        assertEquals(listOf("Parking"), roles.map { it.name })
    }

    @Test
    fun anEmptyNameIsRefusedAndNothingChanges() {
        // A name of spaces only is refused the same way as an empty one.
        val result = run(koin.get<ProfileEditViewModel>(), edit("   ", "Novak"))

        assertTrue(result is ProfileEditViewModel.EditProfileResult.ErrorMessage)
        assertEquals("Jana", serverFirstName())
        assertEquals("Jana", koin.get<SignedInUserRepository>().liveData.value?.firstName)
    }

    @Test
    fun rolesThatCannotBeReadEndTheEditWithTheServersError() {
        // Only userUuid is changed, so the server's role read is refused, and its message must
        // appear in the result.
        val result = run(koin.get<ProfileEditViewModel>(), edit("Jana", "Novak", "r0000001-0000-4000-8000-000000000002").copy(userUuid = "someone-else"))

        assertTrue(result is ProfileEditViewModel.EditProfileResult.ErrorMessage)
        assertTrue(result.toString(), result.toString().contains("Not your profile"))
    }

    @Test
    fun unassignRemovesTheRolesWithoutANewOne() {
        // The role value "unassign" removes every role without assigning a new one.
        val result = run(koin.get<ProfileEditViewModel>(), edit("Jana", "Novakova", "unassign"))

        assertTrue(result is ProfileEditViewModel.EditProfileResult.Success)
        assertEquals(emptyList<Any>(), koin.get<ProfileApi>().getAccessRoles(janaUuid).execute().body())
    }

    @Test
    fun photoGoesUpThroughTheWorkerAndBecomesTheUsersPhoto() {
        // These fixed bytes are compared byte for byte after the round trip.
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val upload = koin.get<PhotoUploadViewModel>()

        assertTrue(run(upload, PhotoUploadViewModel.Input(photo.toURI().toString())) is PhotoUploadViewModel.PhotoUploadResult.Success)
        // Success does not mean the upload is done. The network is reported again on each poll so
        // that callbacks registered later also see it.
        waitFor { reportNetwork(); upload.uploadingStatus.value == false && meJson().contains("\"image\"") }

        // Takes the first url inside the image object; it must appear before any closing brace
        // nested in that object.
        val url = Regex("\"image\":\\{[^}]*\"url\":\"([^\"]+)\"").find(meJson())!!.groupValues[1]
        val stored = koin.get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(photo.readBytes(), stored)
    }

    @Test
    fun aPhotoThatCannotBeReadEndsTheUploadWithoutAPhoto() {
        val upload = koin.get<PhotoUploadViewModel>()

        // The result is ignored; only the absence of a stored photo is checked.
        run(upload, PhotoUploadViewModel.Input(File("/nonexistent/face.jpg").toURI().toString()))
        waitFor { reportNetwork(); upload.uploadingStatus.value == false }

        assertFalse(meJson().contains("\"image\""))
    }
}
