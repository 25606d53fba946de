/*
 * Puts the profile camera composable into a ComposeView on a signed-in AppActivity, with each test
 * setting the image file and face list that CameraCapture hands out. Taking, retaking and
 * confirming a photo must close the screen and make the same bytes downloadable from the URL that
 * UserPhotoLoader reports. A face that looks away must leave the take button disabled, and without
 * the camera permission only the permission request may show. The view model comes from Koin, and
 * WorkManager is set up afresh for each test before sign-in.
 */
package app.camera

import android.Manifest
import android.app.Application
import android.graphics.Rect
import androidx.compose.runtime.currentComposer
import com.google.mlkit.vision.face.Face
import androidx.compose.ui.platform.ComposeView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import access2.UserPhotoLoader
import backend.BackendServer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import booking.click
import booking.composeRoot
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel
import com.mitanix.swp.ui.activity.AppActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

/** The profile camera (camera stand-in on a supplied image): capture, preview, confirm, upload through the camera view model's path. */
@RunWith(RobolectricTestRunner::class)
class ProfileCameraViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin

    @After
    fun tearDown() {
        // CameraCapture's supplied values are static and outlive the test, so they are cleared
        // before the app is ended.
        CameraCapture.suppliedImage = null
        CameraCapture.suppliedFaces = null
        endApp()
    }

    private fun cameraScreen(onExit: () -> Unit = {}): ComposeView {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // WorkManager.initialize throws if an instance is already set, so the one left by an
        // earlier test is cleared first. The single-thread executor gives this test its own
        // background thread for work.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // Sign-in happens after WorkManager is ready and before the activity and the view model
        // are made.
        koin = signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val viewModel = koin.get<ProfileCameraDialogViewModel>()
        val view = ComposeView(activity).apply {
            setContent { ProfileCameraViewKt.profileCameraView(viewModel, false, onExit, currentComposer, 0) }
        }
        // Setting the view as the activity's content attaches it, which is when the composition
        // runs.
        activity.setContentView(view)
        return view
    }

    @Test
    fun theTakenPhotoIsPreviewedAndOnConfirmBecomesTheAccessPhoto() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val image = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 4, 5, 6)) }
        // The image's bytes are kept so they can be compared with what the server later serves.
        CameraCapture.suppliedImage = image
        CameraCapture.suppliedFaces = listOf(Face(Rect(0, 0, 300, 300), 2f, -3f, 0.9f, 0.8f))
        var exited = false
        val screen = cameraScreen { exited = true }

        // The flow checks retake as well. Take photo leads to Use photo and Retake, Retake goes
        // back, and the second take is the one that gets confirmed.
        waitFor { "Take photo" in screen.texts() }
        screen.click("Take photo")
        waitFor { "Use photo" in screen.texts() }
        screen.click("Retake")
        waitFor { "Take photo" in screen.texts() }
        screen.click("Take photo")
        waitFor { "Use photo" in screen.texts() }
        screen.click("Use photo")
        // onExit marks that confirming has finished; the upload is then checked from the server's
        // side.
        waitFor { exited }

        assertTrue(exited)
        val shown = koin.get<UserPhotoLoader>().liveData
        waitFor { shown.value != null }
        // The photo URL that UserPhotoLoader now holds is fetched with the app's OkHttpClient. Its
        // bytes must equal the file's, so the image must be stored unchanged.
        val stored = koin.get<OkHttpClient>().newCall(Request.Builder().url(shown.value!!.url!!).build()).execute().body!!.bytes()
        assertArrayEquals(image.readBytes(), stored)
    }

    @Test
    fun aFaceThatLooksAwayIsNotTaken() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        CameraCapture.suppliedImage = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(1, 2)) }
        CameraCapture.suppliedFaces = listOf(Face(Rect(0, 0, 300, 300), 25f, 0f, 0.9f, 0.9f))
        val screen = cameraScreen()

        // The hint must show for this supplied face, the one the test name says looks away.
        waitFor { "Look straight into the camera" in screen.texts() }
        var button = screen.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(false)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Take photo" } == true }
        // The text node sits inside the clickable button, so the walk climbs from the node itself
        // to the nearest node with an OnClick action. That node's semantics hold the Disabled
        // flag.
        while (SemanticsActions.OnClick !in button.config) button = button.parent!!
        assertTrue(SemanticsProperties.Disabled in button.config)
    }

    @Test
    fun withoutTheCameraPermissionOnlyTheRequestButtonShows() {
        // With the permission denied, the screen must offer Allow the camera and no Take photo
        // button at all.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).denyPermissions(Manifest.permission.CAMERA)
        val screen = cameraScreen()

        waitFor { "Allow the camera" in screen.texts() }
        assertTrue("Take photo" !in screen.texts())
    }
}
