/*
 * Checks the profile camera's photo upload against BackendServer using the Koin graph the
 * manifest's App starts. Before each test it signs in by storing the back end's tokens and waits
 * for the signed-in user. upload() then calls the view model and waits until the callback has run
 * and progress is false again. The tests then check that a real photo is served back byte for
 * byte, and that a missing file leaves no access photo. tearDown terminates App, stops Koin and
 * restarts the back end, in that order.
 */
package com.mitanix.component_access.ui.viewmodel

import android.os.Looper
import org.junit.BeforeClass
import com.mitanix.swp.device.App
import access2.UserPhotoLoader
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.config.BuildingConfig
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository
import java.io.File
import java.util.concurrent.Executors

/** The profile camera's confirmed photo: uploaded through WorkManager, made the access photo and shown, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileCameraUploadTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Taken when the test instance is built, after the class-level restart, so it is the back end
     * the app talks to.
     */
    private val backend = BackendServer.shared()
    private lateinit var koin: Koin

    @Before
    fun signIn() {
        // Makes the app use the back end rather than sample behaviour.
        BuildingConfig.isSampleApp = false
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Clears any WorkManager from an earlier test so that initialize does not meet an existing
        // instance.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        koin = GlobalContext.get()
        // Stores the back end's access and refresh tokens, which makes the app signed in for every
        // later request.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        // Signing in is complete only once the user has been loaded from the back end.
        waitFor { user.value != null }
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each time. It idles once more
     * and then asserts, so a timeout fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    private fun upload(photo: Uri): ProfileCameraDialogViewModel {
        val viewModel = koin.get<ProfileCameraDialogViewModel>()
        var finished = false
        var finishedOnMain = false
        // The callback records whether it ran on the main thread, which upload checks below.
        viewModel.uploadPhoto(photo) { finished = true; finishedOnMain = Looper.myLooper() == Looper.getMainLooper() }
        // progress is true right after the call, so it is set before the upload's work starts.
        assertEquals(true, viewModel.progress.value)
        // Both the callback and progress returning to false are needed; a failed upload must reach
        // both as well.
        waitFor { finished && viewModel.progress.value == false }
        // the dialog is closed from the callback, so it runs on the main thread
        assertTrue(finishedOnMain)
        return viewModel
    }

    @Test
    fun theConfirmedPhotoBecomesTheAccessPhotoThatIsShown() {
        // A small temporary file that stands as the confirmed photo.
        val photo = File.createTempFile("capture", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 7, 8, 9)) }
        upload(Uri.fromFile(photo))

        val shown = koin.get<UserPhotoLoader>().liveData
        waitFor { shown.value != null }
        // Downloads the shown photo's URL with the app's own OkHttpClient, so the request carries
        // the app's session.
        val stored = koin.get<OkHttpClient>().newCall(Request.Builder().url(shown.value!!.url!!).build()).execute().body!!.bytes()
        assertArrayEquals(photo.readBytes(), stored)
    }

    @Test
    fun aFailedUploadEndsWithoutAnAccessPhoto() {
        // The file does not exist, yet upload() still requires the callback and progress to end,
        // so a failure also closes the flow.
        upload(Uri.fromFile(File("/nonexistent/capture.jpg")))

        val loader = koin.get<UserPhotoLoader>()
        // fetchData asks for the access photo again and gets none.
        assertNull(loader.fetchData())
    }
}
