/*
 * Tests the events screen inside AppActivity. Each test signs in with signedInApp, starts the
 * activity and opens the events screen with BaseNavigator code 1100. It then reads the rows of the
 * shown tab from the view tree. The helpers walk every nested fragment to find the resumed
 * EventListFragment, and every check polls with waitFor because the lists load asynchronously from
 * BackendServer. The tests cover the tab titles and listed events, opening an event and going
 * back, the offline screen shown for a refused access token and its retry, and how registering or
 * cancelling on the detail screen changes the second tab.
 */
package com.mitanix.feature_event.ui.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import base.BaseNavigator
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.android.material.tabs.TabLayout
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import event.model.EventListType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.AppStateRepository

/** The events screen (tabs of event lists) opened through the navigator in the main activity, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventListsFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    /**
     * Returns this fragment and every fragment nested under it, at any depth of child fragment
     * managers, listed depth-first.
     */
    private fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }

    /** The list of the tab shown (the resumed page). */
    private fun AppActivity.shownList(): EventListFragment? = supportFragmentManager.fragments.flatMap { it.withChildren() }
        .filterIsInstance<EventListFragment>().firstOrNull { it.isResumed }

    private fun AppActivity.rows(): List<TextView> {
        // Only a RecyclerView that is a direct child of the list fragment's root view counts. If
        // there is none yet, the result is an empty list, so a waitFor on the row count keeps
        // polling.
        val list = (shownList()?.view as? ViewGroup)?.let { root -> (0 until root.childCount).map(root::getChildAt).filterIsInstance<RecyclerView>().firstOrNull() }
            ?: return emptyList()
        // Rows are the RecyclerView's current TextView children. The tests read the first text
        // line of a row as the event title and the second line as its time.
        return (0 until list.childCount).map(list::getChildAt).filterIsInstance<TextView>()
    }

    private fun openEvents(): AppActivity {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The anonymous BaseNavigator subclass exists only to call navigateTo, and the assertion
        // requires it to return true for code 1100.
        assertTrue(object : BaseNavigator() {}.navigateTo(1100))
        return activity
    }

    @Test
    fun theComingEventsAreListedUnderTheUsersTabsAndATapOpensTheEvent() {
        signedInApp()
        val activity = openEvents()
        // The first tab is expected to hold exactly two events from the server's data.
        waitFor { activity.rows().size == 2 }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Upcoming", "My events", "Past"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Summer party", "Yoga before work"), activity.rows().map { it.text.lines().first() })

        activity.rows()[1].performClick()
        val title = { activity.findViewById<TextView>(com.mitanix.feature_event.R.id.txt_event_title)?.text?.toString() }
        waitFor { title() == "Yoga before work" }
        assertEquals("Yoga before work", title())

        // back on the events screen, its list is there again
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.rows().size == 2 }
        assertEquals(listOf("Summer party", "Yoga before work"), activity.rows().map { it.text.lines().first() })
    }

    @Test
    fun aListThatCannotLoadShowsTheOfflineScreenUntilARetryLoadsItAndTheUsersTabListsTheirEvents() {
        val koin = signedInApp()
        val state = koin.get<AppStateRepository>()
        val token = state.liveData.value!!.token!!
        // Only the access token is replaced and the refresh token is kept, so the list load fails
        // and the offline screen with its retry button appears.
        state.setState(AppState(Token("not-a-session", token.refreshToken)))
        val activity = openEvents()
        val retry = { activity.shownList()?.view?.findViewById<Button>(R.id.offline_screen_retry) }
        waitFor { retry()?.isShown == true }
        assertTrue(retry()!!.isShown)

        // The saved token is restored before tapping retry, so the reload succeeds and the offline
        // screen is hidden.
        state.setState(AppState(token))
        retry()!!.performClick()
        waitFor { activity.rows().size == 2 }
        assertEquals(View.GONE, activity.shownList()!!.view!!.findViewById<View>(R.id.offline_screen).visibility)
        assertEquals("Summer party", activity.rows()[0].text.lines().first())

        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // Checking the view model's type ensures the rows come from the REGISTERED list and not
        // from the first tab while the switch is still settling.
        val registered = { activity.shownList()?.takeIf { it.viewModel.type == EventListType.REGISTERED } }
        // The items are awaited before the row count, so an empty list seen before loading does
        // not end the wait early.
        waitFor { registered()?.viewModel?.items?.value != null }
        waitFor { activity.rows().size == 1 }
        assertEquals(listOf("Spring clean-up"), activity.rows().map { it.text.lines().first() })
    }

    @Test
    fun timesShowAsTheCardShowsThemAndMyEventsFollowARegistrationCancelledMeanwhile() {
        signedInApp()
        val activity = openEvents()
        waitFor { activity.rows().size == 2 }
        // Matches a range such as abbreviated month, day, year and hour:minutes, followed by one
        // non-word separator and AM or PM, written twice and joined by an en dash. The list row
        // and the detail screen must both match it.
        val shownTime = Regex("[A-Z][a-z]{2} \\d{1,2}, \\d{4}, \\d{1,2}:\\d{2}\\W[AP]M – [A-Z][a-z]{2} \\d{1,2}, \\d{4}, \\d{1,2}:\\d{2}\\W[AP]M")
        // The row's own text is passed as the message, so a failing match shows what was
        // displayed.
        assertTrue(activity.rows()[1].text.lines()[1], activity.rows()[1].text.lines()[1].matches(shownTime))
        activity.rows()[1].performClick()
        val time = { activity.findViewById<TextView>(com.mitanix.feature_event.R.id.txt_event_time)?.text?.toString().orEmpty() }
        waitFor { time().isNotEmpty() }
        assertTrue(time(), time().matches(shownTime))
        val button = { activity.findViewById<Button>(com.mitanix.feature_event.R.id.btn_event_registration) }
        // Registers for the event. The button label then changes to "Cancel registration".
        button().performClick()
        waitFor { button().text.toString() == "Cancel registration" }

        activity.onBackPressedDispatcher.onBackPressed()
        // After going back, the TabLayout is awaited because the events screen is recreated.
        waitFor { activity.findViewById<TabLayout>(R.id.tab_layout) != null }
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val mine = { activity.rows().map { it.text.lines().first() } }
        // The newly registered event appears after the one already listed on the second tab.
        waitFor { mine() == listOf("Spring clean-up", "Yoga before work") }
        assertEquals(listOf("Spring clean-up", "Yoga before work"), mine())

        // Opens the same event again from the second tab and cancels the registration. Back on the
        // tab, the event must be gone.
        activity.rows()[1].performClick()
        waitFor { button()?.text?.toString() == "Cancel registration" }
        button().performClick()
        waitFor { button().text.toString() == "Register" }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { mine() == listOf("Spring clean-up") }
        assertEquals(listOf("Spring clean-up"), mine())
    }
}
