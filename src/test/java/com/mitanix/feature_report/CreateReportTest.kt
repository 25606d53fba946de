/*
 * Drives CreateReportViewModel from App's Koin without its fragment. signIn gives WorkManager a
 * single-thread executor, sets verified tokens, waits for the user and calls onResume with a bare
 * LifecycleOwner, so the places load. The tests then set the view model's fields directly, submit,
 * and read the stored reports from the server. An AppActivity built during the first test shows
 * where submit navigates.
 */
package com.mitanix.feature_report

import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executors
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.feature_report.ui.viewmodel.CreateReportViewModel
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import org.robolectric.Robolectric
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState

/** The facility report form, as App's Koin builds it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateReportTest {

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
    private lateinit var viewModel: CreateReportViewModel

    @Before
    fun signIn() {
        // The photo uploads go through WorkManager, which Robolectric does not start (it installs no manifest provider).
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // Clears any WorkManager left set, then initializes it with a single-thread executor for
        // its background work.
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val koin = GlobalContext.get()
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken()), approvalState = ApprovalState.VERIFIED))
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        waitFor { user.value != null }
        viewModel = koin.get()
        // the screen comes on: the places to report about are loaded
        viewModel.onResume(object : LifecycleOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry(this)
        })
        waitFor { viewModel.location.value != null }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    @Test
    fun aReportAboutAFloorOfABuildingIsStored() {
        // canSubmit is observed so its value is computed, and must be true before anything is
        // filled in.
        assertTrue(viewModel.canSubmit.also { it.observeForever {} }.value == true)
        val building = viewModel.location.value!!.first { it.name == "Parkview Offices" }
        // The building's places in order; index 1, used below, is the 2nd floor.
        assertEquals(listOf("Reception", "2nd floor", "3rd floor"), building.locations!!.map { it.name })

        viewModel.selectedSiteId.value = building.id
        viewModel.selectedLocationId.value = building.locations!![1].id
        // The three numbers are the text-change positions, given as zero here; only the text
        // matters to these tests.
        viewModel.onDescriptionChanged("The blinds on the 2nd floor are stuck", 0, 0, 0)
        viewModel.onPhotoSelected("file:///photos/blinds.jpg")
        ShadowLooper.idleMainLooper()
        // Built before submit, so the navigation submit triggers has a graph to land in.
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        viewModel.submit()
        waitFor { activity.navController.currentDestination?.id == R.id.createReportSuccessFragment }

        val stored = reports()
        assertTrue(stored, stored.contains("The blinds on the 2nd floor are stuck"))
        assertTrue(stored, stored.contains("\"location_id\":102") && stored.contains("\"number_of_files\":1"))
        // A successful submit leaves no status message.
        assertEquals(null, viewModel.status.value)

        // the success screen is shown; its close button leaves it
        assertEquals(R.id.createReportSuccessFragment, activity.navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.btn_close).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyDescriptionIsRefusedAndNothingIsSent() {
        viewModel.selectedSiteId.value = 99L
        // Two spaces count as an empty description, as the status checked below shows.
        viewModel.onDescriptionChanged("  ", 0, 0, 0)
        ShadowLooper.idleMainLooper()
        viewModel.submit()
        // The refusal arrives as a status, which is waited for before the checks.
        waitFor { viewModel.status.value != null }

        assertEquals(R.string.empty_description, viewModel.status.value)
        // No stored report has a description field, so the server stores nothing from this test.
        assertTrue(reports(), !reports().contains("\"description\""))
    }

    private fun reports(): String =
        OkHttpClient().newCall(Request.Builder().url(backend.url() + "reports")
            .header("Authorization", "Bearer " + backend.accessToken()).build()).execute().body!!.string()

    /**
     * Runs the main looper's pending work every 20 ms until the condition holds or ten seconds
     * pass, then runs it once more. At the deadline it returns without failing, so the assertions
     * after each call decide the test.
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
