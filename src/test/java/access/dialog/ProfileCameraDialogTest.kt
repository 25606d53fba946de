/*
 * Runs the access-photo step of a card request inside a full AppActivity. The test grants the
 * camera permission and sets up WorkManager on a single-thread executor. It sets
 * CameraCapture.suppliedImage to a temporary file whose bytes must later come back from the
 * server. handleAccessRequest opens ProfileCameraDialogFragment in the nav host's child fragment
 * manager, and the test steps through it by the texts it shows. The photo that UserPhotoLoader
 * loads must then match what loadUserImage reports, and the card-issue callback must never run.
 */
package access.dialog

import access2.AccessProcessReset
import access2.CardLimitsRepository
import access2.UserPhotoLoader
import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.camera.CameraCapture
import app.settings.SettingsRepository
import backend.BackendServer
import booking.click
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.SiteRepository
import java.io.File
import java.util.concurrent.Executors

/** The access photo step of a card request (the site asks for a photo, the user has none), opened by the access card's view model. */
@RunWith(RobolectricTestRunner::class)
class ProfileCameraDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // Cleared so that later tests do not receive this file as a captured image.
        CameraCapture.suppliedImage = null
        endApp()
        AccessProcessReset.reset()
    }

    @Test
    fun thePhotoTakenInTheDialogBecomesTheAccessPhoto() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Drops any WorkManager left from an earlier test, since WorkManager.initialize throws if
        // an instance already exists.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // These bytes are only compared, as they stand, with the stored photo at the end of the
        // test.
        val image = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 7, 1, 1)) }
        CameraCapture.suppliedImage = image
        AccessProcessReset.reset()
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        // The site list and the site's card settings are both loaded and awaited before the
        // request starts.
        val sites = koin.get<SiteRepository>().also { it.refresh() }
        waitFor { sites.liveData.value != null }
        val settings = koin.get<CardLimitsRepository>().also { it.refresh() }.siteSettingsLiveData()
        waitFor { settings.value != null }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val vm = koin.get<AccessCardViewModel>()
        var issued = false

        // The two navigation references are passed as they stand; issued turns true only if the
        // request reaches the issue callback.
        vm.handleAccessRequest(vm::navigateToSettings, vm::navigateToCardList) { issued = true }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The dialog is added asynchronously to the nav host's child fragments, not to the
        // activity's own fragment manager.
        waitFor { host.childFragmentManager.fragments.any { it is ProfileCameraDialogFragment } }
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ProfileCameraDialogFragment>().first()
        // Each click waits for the next screen's text: the camera notice, then the capture, then
        // the confirmation.
        waitFor { "Camera access" in dialog.requireView().texts() }
        dialog.requireView().click("Continue")
        waitFor { "Take photo" in dialog.requireView().texts() }
        dialog.requireView().click("Take photo")
        waitFor { "Use photo" in dialog.requireView().texts() }
        dialog.requireView().click("Use photo")
        // Using the photo closes the dialog, which marks the step as finished.
        waitFor { !dialog.isAdded }

        assertEquals(false, dialog.isAdded)
        val photo = koin.get<UserPhotoLoader>().liveData
        waitFor { photo.value != null }
        var shown: String? = null
        // The callback receives a pair; only the URL of its first element is compared.
        vm.loadUserImage { shown = it.first?.url }
        assertEquals(photo.value!!.url, shown)
        // The photo is fetched through the app's own client, and its bytes must equal the
        // temporary file's.
        val stored = koin.get<OkHttpClient>().newCall(Request.Builder().url(shown!!).build()).execute().body!!.bytes()
        assertArrayEquals(image.readBytes(), stored)
        // The photo step ends the request without issuing a card.
        assertEquals(false, issued)
    }
}
