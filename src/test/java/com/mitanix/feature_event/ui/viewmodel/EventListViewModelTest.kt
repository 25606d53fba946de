/*
 * Tests the event view models as App's Koin creates them from bundles shaped like the screens'
 * arguments, plus one navigation through AppActivity. Before each test, a signed-in token is
 * stored in AppStateRepository. list() builds an EventListViewModel for a list type and waits
 * until it has loaded events. The tests follow a selected event into EventDetailViewModel, toggle
 * its registration and then load a new REGISTERED list to see the change. One test checks that an
 * unknown event id leaves the detail empty and stops its progress.
 */
package com.mitanix.feature_event.ui.viewmodel

import androidx.core.os.bundleOf
import android.widget.Button
import android.widget.TextView
import base.BaseNavigator
import com.mitanix.swp.ui.activity.AppActivity
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.device.App
import event.model.EventListType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository

/** The events screens' view models, as App's Koin makes them from the screens' arguments, on the back-end stand-in's events. */
@RunWith(RobolectricTestRunner::class)
class EventListViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * A getter, not a stored value: each access reads GlobalContext again, so it returns the Koin
     * started for the current App and never one stopped in an earlier tearDown.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        val backend = BackendServer.shared()
        // Runs before every test, so each view model is created for a signed-in user.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * The list type is passed as its enum name, a String, under "eventListType".
     */
    private fun list(type: EventListType): EventListViewModel =
        koin.get<EventListViewModel> { parametersOf(bundleOf("eventListType" to type.name)) }.also { vm ->
            vm.listState.events.observeForever { }
            waitFor { vm.progress.value == false && vm.listState.events.value?.isNotEmpty() == true }
        }

    @Test
    fun anUpcomingEventOpenedFromItsListIsRegisteredForAndThenListedAsTheUsers() {
        // a signed-in user has the tab of their own events
        val tabs = koin.get<EventListsViewModel>().pages.also { it.observeForever { } }
        assertEquals(listOf(EventListType.UPCOMING, EventListType.REGISTERED, EventListType.PAST), tabs.value!!.map { it.screen })

        val upcoming = list(EventListType.UPCOMING)
        assertEquals(listOf("Summer party", "Yoga before work"), upcoming.listState.events.value!!.map { it.title })
        var chosen: Long? = null
        // The selected event's id is captured so the detail view model can be built from the same
        // argument the screen would get.
        upcoming.selectedEvent.observeForever { chosen = it.id }
        upcoming.onItemSelected(upcoming.listState.events.value!![0])

        val detail = koin.get<EventDetailViewModel> { parametersOf(bundleOf("eventItemId" to chosen)) }
        // Each LiveData is observed so it computes. The wait below needs both the event and its
        // links to be present.
        detail.event.observeForever { }
        detail.description.observeForever { }
        detail.links.observeForever { }
        waitFor { detail.event.value != null && detail.links.value != null }
        assertEquals("Music, food and drinks on the roof garden.", detail.description.value.toString())
        assertEquals(listOf("Summer party menu"), detail.links.value!!.map { it.title })
        // The event starts unregistered, so the toggle below must register it.
        assertTrue(detail.event.value!!.registered.not())

        detail.toggleRegistration()
        // toggleRegistration completes asynchronously, so the test polls until the event's
        // registered flag turns true.
        waitFor { detail.event.value!!.registered }
        assertTrue(detail.event.value!!.registered)
        // A new REGISTERED list view model loads again from the server, so it reflects the
        // registration just made.
        val mine = list(EventListType.REGISTERED).listState.events.value!!.map { it.title }
        assertTrue(mine.toString(), "Summer party" in mine)
    }

    @Test
    fun theEventScreenOpenedByItsCodeShowsTheEventAndRegisters() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Code 1000 with eventItemId 32 opens the detail screen for "Yoga before work", one of the
        // server's events.
        assertTrue(object : BaseNavigator() {}.navigateTo(1000, bundleOf("eventItemId" to 32L)))
        val title = { activity.findViewById<TextView>(com.mitanix.feature_event.R.id.txt_event_title)?.text?.toString() }
        waitFor { title() == "Yoga before work" }
        assertEquals("Yoga before work", title())
        val button = activity.findViewById<Button>(com.mitanix.feature_event.R.id.btn_event_registration)
        assertEquals("Register", button.text.toString())

        button.performClick()
        waitFor { button.text.toString() == "Cancel registration" }

        assertEquals("Cancel registration", button.text.toString())
        val mine = list(EventListType.REGISTERED).listState.events.value!!.map { it.title }
        assertTrue(mine.toString(), "Yoga before work" in mine)
    }

    @Test
    fun anUnknownEventShowsNothingAndStopsLoading() {
        // Id 4242 matches none of the server's events.
        val detail = koin.get<EventDetailViewModel> { parametersOf(bundleOf("eventItemId" to 4242L)) }
        detail.event.observeForever { }
        waitFor { detail.progress.value == false }
        // After progress has ended, a short sleep and another idle let any late result arrive
        // before the test checks that the event stays null.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        assertNull(detail.event.value)
        assertEquals(false, detail.progress.value)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
