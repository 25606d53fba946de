/*
 * Opens the facility report form through its deep link in a signed-in, verified AppActivity and
 * drives it by its views and the fragment's permissionCallback. Each test starts from open, which
 * waits until the three location chips are loaded. reports reads the stored reports from the
 * server with a separate client, so outcomes are checked on the server and in the navigation graph
 * rather than inside the fragment.
 */
package com.mitanix.feature_report

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.component_gallery.ui.view.GalleryDialogFragment
import com.mitanix.feature_report.ui.view.CreateReportFragment
import com.mitanix.swp.ui.activity.AppActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import state.ApprovalState
import java.io.File
import java.util.concurrent.TimeUnit

/** The report screen, opened by its deep link (the launcher shortcut's) in the main activity, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateReportScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * A getter, so each use asks BackendServer.shared again.
     */
    private val backend get() = BackendServer.shared()
    private lateinit var activity: AppActivity
    private lateinit var screen: CreateReportFragment

    @Before
    fun open() {
        // the photos' uploads go through WorkManager, which the manifest does not start here
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        val koin = signedInApp()
        // copy keeps the token and the rest of the signed-in state, changing only the approval
        // state to VERIFIED.
        koin.get<AppStateRepository>().run { setState(currentState.copy(approvalState = ApprovalState.VERIFIED)) }
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Navigates with the deep link's URI, as a launcher shortcut would, rather than with a
        // destination id.
        activity.navController.navigate(Uri.parse("vendor-parkview-in://createFacilityReport"))
        waitFor { activity.navController.currentDestination?.id == R.id.createReportFragment }
        // The nav host's id comes from the app module's R, while the report screen's ids come from
        // this feature's R.
        screen = activity.supportFragmentManager.findFragmentById(com.mitanix.swp.R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CreateReportFragment
        // Three chips means the locations have arrived from the server, so the tests can pick one.
        waitFor { view<ChipGroup>(R.id.chip_group_location).childCount == 3 }
    }

    @After
    fun tearDown() = endApp()

    /**
     * requireView throws once the fragment's view is gone, so this is only used while the form is
     * shown.
     */
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    /**
     * Writes three bytes into a file in the cache directory, so the URI points to a file that
     * exists.
     */
    private fun photo(name: String): Uri =
        Uri.fromFile(File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) })

    /**
     * Uses a fresh OkHttpClient with the server's access token, so the read does not go through
     * the app's own stack.
     */
    private fun reports(): String =
        OkHttpClient().newCall(Request.Builder().url(backend.url() + "reports")
            .header("Authorization", "Bearer " + backend.accessToken()).build()).execute().body!!.string()

    @Test
    fun theReportIsSentWithItsDescriptionLocationAndPhotoAndTheSuccessScreenOpens() {
        val floors = view<ChipGroup>(R.id.chip_group_location)
        (0 until floors.childCount).map { floors.getChildAt(it) as Chip }.first { it.text == "2nd floor" }.performClick()
        view<TextView>(R.id.input_description).text = "The blinds on the 2nd floor are stuck"
        // Hands the URI to the fragment as if the user had picked it after a permission prompt.
        screen.permissionCallback(photo("blinds.jpg"))
        // One thumbnail in the images list shows the photo was taken in.
        waitFor { view<RecyclerView>(R.id.recycler_images).childCount == 1 }

        view<View>(R.id.btn_submit).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.createReportSuccessFragment }

        assertEquals(R.id.createReportSuccessFragment, activity.navController.currentDestination?.id)
        val stored = reports()
        // The stored JSON must carry the typed description and location_id 102, which
        // CreateReportTest also expects for the 2nd floor.
        assertTrue(stored, stored.contains("The blinds on the 2nd floor are stuck") && stored.contains("\"location_id\":102"))
        // One attached photo must be counted as one file.
        assertTrue(stored, stored.contains("\"number_of_files\":1"))
    }

    @Test
    fun anEmptyDescriptionIsRefused() {
        // A snapshot of the stored reports. An equal read afterwards shows nothing was posted.
        val before = reports()
        view<View>(R.id.btn_submit).performClick()
        waitFor { view<TextInputLayout>(R.id.input_layout_description).error != null }

        // The field's error must be the empty_description string.
        assertEquals(screen.getString(R.string.empty_description), view<TextInputLayout>(R.id.input_layout_description).error)
        assertEquals(before, reports())
        assertEquals(R.id.createReportFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun thePhotosOpenInTheGallery() {
        screen.permissionCallback(photo("door.jpg"))
        screen.permissionCallback(photo("lamp.jpg"))
        val photos = view<RecyclerView>(R.id.recycler_images)
        // Waits for both thumbnails before clicking the second one.
        waitFor { photos.childCount == 2 }

        photos.getChildAt(1).performClick()
        // Tapping a thumbnail opens a dialog; its view-image entry opens the gallery.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_view_image).performClick()
        waitFor { screen.childFragmentManager.findFragmentByTag("galleryDialog")?.view != null }

        val gallery = screen.childFragmentManager.findFragmentByTag("galleryDialog") as GalleryDialogFragment
        assertEquals(2, gallery.binding.viewPager.adapter!!.itemCount)
        // Opening from the second of two photos must show 2 / 2, so the gallery starts at the
        // tapped photo.
        assertEquals("2 / 2", gallery.binding.txtDescription.text.toString())

        // Back closes the gallery, on the form; Back again leaves the form, whose description's
        // delayed scroll (300 ms after it takes the focus) then runs with its view gone
        @Suppress("DEPRECATION") gallery.requireDialog().onBackPressed()
        waitFor { screen.childFragmentManager.findFragmentByTag("galleryDialog") == null }
        assertEquals(R.id.createReportFragment, activity.navController.currentDestination?.id)
        // Focus moves to the submit button first, so the description gains focus afresh and starts
        // its delayed scroll.
        view<View>(R.id.btn_submit).requestFocus()
        view<View>(R.id.input_description).requestFocus()
        activity.onBackPressedDispatcher.onBackPressed()
        // Advances the main looper 400 ms, past the 300 ms delay, so the scroll runs after the
        // form has gone. The test then only needs to reach home without throwing.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
    }
}
