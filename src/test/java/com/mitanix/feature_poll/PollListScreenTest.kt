/*
 * Opens the polls list from the dashboard of a signed-in AppActivity and reads it as a user would,
 * by laying out RecyclerViews by hand and reading their rows' text. One test reaches the list
 * through the Polls widget's title and through its first card. The other breaks the session's
 * access token so loading fails, then restores it and retries through the screen's button.
 */
package com.mitanix.feature_poll

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import booking.endApp
import booking.signedInActivity
import booking.waitFor
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import presentation.DashboardPresenter
import repository.AppStateRepository

/** The polls screen, opened from the mainboard's polls widget in the main activity, on the stand-in's polls. */
@RunWith(RobolectricTestRunner::class)
class PollListScreenTest {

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
     * Each test sets the activity first, since the helpers below read from it.
     */
    private lateinit var activity: AppActivity

    /**
     * Returns an empty list while the poll list is not there yet, so it can be polled in waitFor.
     * Each row is taken to be a TextView.
     */
    private fun questions(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.poll_list) ?: return emptyList()
        // Without this measure and layout pass the RecyclerView creates no children, and
        // childCount would stay 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Waits for the poll list destination, then asserts it, so a timeout fails here with the
     * destination it actually reached.
     */
    private fun awaitPolls() {
        waitFor { activity.navController.currentDestination?.id == R.id.pollListFragment }
        assertEquals(R.id.pollListFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun thePollsHeaderAndAPollCardListTheOpenPolls() {
        activity = signedInActivity()
        // Lays the dashboard out 10000 pixels tall so every widget gets a child view, then picks
        // the one whose title reads Polls. It is null until the dashboard has loaded.
        val widget = {
            val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 10000)
            (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.txtPagerTitle)?.text?.toString() == "Polls" }
        }
        waitFor { widget() != null }
        widget()!!.findViewById<View>(R.id.txtPagerTitle).performClick()
        awaitPolls()
        // The open polls in the order the list must show them.
        val open = listOf("Should the roof garden open on Sundays?", "Which cuisine for the summer party?")
        waitFor { questions() == open }
        assertEquals(open, questions())

        // Back returns to the dashboard, so the second way in can be tried.
        activity.onBackPressedDispatcher.onBackPressed()
        // A ViewPager2's first child is its internal RecyclerView, and that one's first child is
        // the first poll card. Either step is null while not yet laid out.
        val card = { (widget()?.findViewById<ViewPager2>(R.id.viewPager)?.getChildAt(0) as RecyclerView?)?.getChildAt(0) }
        waitFor { card() != null }
        card()!!.performClick()
        awaitPolls()
    }

    @Test
    fun pollsThatCannotBeReadSayItUntilARetryReadsThem() {
        activity = signedInActivity()
        val state = GlobalContext.get().get<AppStateRepository>()
        val token = state.liveData.value!!.token!!
        // Swaps in an access token the server does not accept, keeping the refresh token, so the
        // next load of polls fails.
        state.setState(AppState(Token("not-a-session", token.refreshToken)))
        // The polls are opened through the presenter here rather than through the widget.
        GlobalContext.get().get<DashboardPresenter>().openPolls()
        awaitPolls()
        val line = { activity.findViewById<TextView>(R.id.txt_polls_state).text.toString() }
        // The state line stays empty until the failed load writes its message.
        waitFor { line().isNotEmpty() }
        assertEquals("The polls could not be loaded.", line())

        // The working token is restored before the retry, so the retry's load can succeed.
        state.setState(AppState(token))
        activity.findViewById<View>(R.id.btn_polls_retry).performClick()
        waitFor { questions().size == 2 }
        // A successful retry clears the failure message.
        assertEquals("", line())
        assertEquals(2, questions().size)
    }
}
