/*
 * Drives the app's navigator inside a Robolectric AppActivity signed in against the BackendServer,
 * with endApp run after each test. A category request must open the content-block list titled with
 * the category name, and a tap on its first row must open that block's detail with contentBlockId
 * 2. A poll request must leave the detail screen current. Each screen is reached through screen(),
 * which waits for the nav destination and returns the view of the fragment showing it. Its texts
 * are read with the texts() extension.
 */
package app.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.builders.NavRequest
import backend.BackendServer
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.appbar.CollapsingToolbarLayout
import booking.endApp
import booking.signedInApp
import booking.waitFor
import bookings.BookingsNavigator
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import entity.DashboardType
import navigation.ProfileNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import polls.PollsNavigator
import widgets.WidgetsNavigator

/** The app's one navigator, from App's Koin modules, opening screens of the main activity's graph by their codes. */
@RunWith(RobolectricTestRunner::class)
class DashboardNavigatorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before the class's tests, so they start from a freshly restarted back end.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun aCategoryCodeOpensItsBlocksATappedBlockItsDetailAndACodeWithoutAScreenStaysPut() {
        // The Koin instance returned here is the one the navigators below are looked up in.
        val koin = signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val navigator = koin.get<WidgetsNavigator>()
        // assertSame checks identity: the bookings and profile navigators must be the very object
        // resolved as WidgetsNavigator.
        assertSame(navigator, koin.get<BookingsNavigator>())
        assertSame(navigator, koin.get<ProfileNavigator>())

        // 71: the category's blocks from the stand-in, under the category's name
        navigator.navigateToCategory71(DashboardType.MAINBOARD, "amenities")
        val list = screen(activity, R.id.contentBlockListFragment)
        waitFor { "Bike room" in list.texts() }
        // Blank TextViews are dropped before taking the first text, so the first non-empty label
        // in the list must be the block title.
        assertEquals(listOf("Bike room"), list.findViewById<RecyclerView>(R.id.content_block_list).texts().filter { it.isNotEmpty() }.take(1))
        assertEquals("amenities", list.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title.toString())

        // a tapped block opens its detail (52)
        list.findViewById<RecyclerView>(R.id.content_block_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = screen(activity, R.id.contentBlockFragment)
        waitFor { "Ask reception for a chip." in detail.texts() }
        // The detail destination carries the tapped block's id as a Long argument, 2 for this
        // block.
        assertEquals(2L, activity.navController.currentBackStackEntry?.arguments?.getLong("contentBlockId"))

        // polls (1900) have no screen in the graph
        koin.get<PollsNavigator>().navigateToPoll(NavRequest(arrayListOf("poll")))
        // Drains the main looper so any navigation the poll request posts has run before the
        // destination is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.contentBlockFragment, activity.navController.currentDestination?.id)
    }

    /**
     * Waits for the destination and then asserts it, so a timeout fails here. It then returns the
     * view of the nav host's primary navigation fragment, which is the fragment shown for that
     * destination.
     */
    private fun screen(activity: AppActivity, destination: Int): View {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Collects the text of every TextView under this view, depth-first in child order; other views
     * add nothing, so a RecyclerView yields only the texts of its attached rows.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()
}
