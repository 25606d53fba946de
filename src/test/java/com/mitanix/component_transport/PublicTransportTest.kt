/*
 * Checks PublicTransportViewModel and TransportRepository, both taken from the Koin graph the
 * manifest's App starts, against BackendServer. onResume with a bare lifecycle owner triggers the
 * load, and a local waitFor polls until the data or the error shows up. Signed in, the departures
 * must cover the expected lines, sorted, all in the future and with no error. Without tokens, the
 * error state is set, the view model's list is empty and the repository's items stay null.
 * tearDown terminates App and then stops Koin, so each test gets a new graph.
 */
package com.mitanix.component_transport

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.component_transport.ui.viewmodel.PublicTransportViewModel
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
import repository.TransportRepository
import java.time.OffsetDateTime

/** The public transport widget's view model, from App's Koin, on the back-end stand-in's timetable. */
@RunWith(RobolectricTestRunner::class)
class PublicTransportTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once per class, before the first App is created.
            BackendServer.restart()
        }
    }

    /**
     * A getter, so each use reads the Koin that is current, since each test's App starts a new one
     * and tearDown stops it.
     */
    private val koin get() = GlobalContext.get()
    /**
     * A minimal owner for onResume; its registry is never moved to another state.
     */
    private val screen = object : LifecycleOwner {
        override val lifecycle: Lifecycle = LifecycleRegistry(this)
    }

    @After
    fun tearDown() {
        // App is terminated before stopKoin, while its Koin is still running.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    @Test
    fun theNextDeparturesAreListedSoonestFirstWhenTheWidgetComesOn() {
        val backend = BackendServer.shared()
        // Storing the back end's tokens signs the app in, so the timetable request is accepted.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val viewModel = koin.get<PublicTransportViewModel>()

        viewModel.onResume(screen)
        // The !! fails the test if transports is still null when polled.
        waitFor { viewModel.transports.value!!.isNotEmpty() }

        val departures = viewModel.transports.value!!
        // Compared as a set, so the order is checked separately below.
        assertEquals(setOf("22", "135", "A"), departures.map { it.name }.toSet())
        val times = departures.map { OffsetDateTime.parse(it.departure) }
        // Equal to its own sorted copy, so the departures come soonest first.
        assertEquals(times.sorted(), times)
        assertTrue(times.toString(), times.all { it.isAfter(OffsetDateTime.now()) })
        // A successful load leaves the error state false.
        assertEquals(false, koin.get<TransportRepository>().getErrorState().value)
    }

    @Test
    fun aRefusedLoadShowsNoDeparturesAndTheError() {
        // signed out: the back end refuses the request
        val viewModel = koin.get<PublicTransportViewModel>()
        val repository = koin.get<TransportRepository>()

        viewModel.onResume(screen)
        waitFor { repository.getErrorState().value == true }

        assertEquals(true, repository.getErrorState().value)
        // The view model shows an empty list, not null, while the repository's items stay null.
        assertEquals(emptyList<Any>(), viewModel.transports.value)
        assertEquals(false, repository.getDataState().value)
        // nothing loaded: the dashboard leaves the TRANSPORTS widget out
        assertEquals(null, repository.items.value)
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each time. It does not assert
     * on timeout; the callers' assertions catch it.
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
