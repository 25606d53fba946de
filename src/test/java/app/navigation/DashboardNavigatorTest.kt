package app.navigation

import backend.BackendServer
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
import polls.PollsNavigator
import widgets.WidgetsNavigator

/** The app's one navigator, from App's Koin modules, opening screens of the main activity's graph by their codes. */
@RunWith(RobolectricTestRunner::class)
class DashboardNavigatorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun aCodeOpensItsScreenAndACodeWithoutAScreenStaysPut() {
        val koin = signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val navigator = koin.get<WidgetsNavigator>()
        assertSame(navigator, koin.get<BookingsNavigator>())
        assertSame(navigator, koin.get<ProfileNavigator>())

        navigator.navigateToCategory71(DashboardType.MAINBOARD, "amenities")
        waitFor { activity.navController.currentDestination?.id == R.id.contentBlockListFragment }
        assertEquals(R.id.contentBlockListFragment, activity.navController.currentDestination?.id)
        assertEquals("amenities", activity.navController.currentBackStackEntry?.arguments?.getString("category"))

        // polls (1900) have no screen in the graph
        koin.get<PollsNavigator>().navigateToPoll(app.ui.builders.NavRequest(arrayListOf("poll")))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(R.id.contentBlockListFragment, activity.navController.currentDestination?.id)
    }
}
