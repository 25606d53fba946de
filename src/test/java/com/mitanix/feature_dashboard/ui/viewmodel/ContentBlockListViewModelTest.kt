/*
 * Drives the content-block flow end to end under Robolectric. A signed-in token from BackendServer
 * is stored in the AppStateRepository taken from App's Koin, AppActivity is started, and the
 * dashboard presenter's content-block opener is called. The list view model is then built from the
 * new destination's own back-stack arguments and waits for its blocks from the server. A block is
 * tapped through onContentBlockClicked, and the detail destination's arguments and views are
 * checked. After each test the App, Koin and the server are shut down and restarted, so every test
 * starts from fresh state.
 */
package com.mitanix.feature_dashboard.ui.viewmodel

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.ui.builders.NavRequest
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import entity.DashboardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import presentation.DashboardPresenter
import repository.AppStateRepository

@RunWith(RobolectricTestRunner::class)
class ContentBlockListViewModelTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * JUnit creates a new instance for each test method, so this field is read after the most
     * recent restart().
     */
    private val backend = BackendServer.shared()

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    @Test
    fun aCategoryOpensWithItsBlocksAndATappedBlockShowsItsDetail() {
        val koin = GlobalContext.get()
        // The token is set before the activity is built, so the screens start signed in.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

        // a content-block header tap opens the category's list with its arguments
        koin.get<DashboardPresenter>().openContentBlock(DashboardType.MAINBOARD, "amenities")
        // Idling the main looper runs whatever the opener queued before currentDestination is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.contentBlockListFragment, activity.navController.currentDestination?.id)
        val arguments = activity.navController.currentBackStackEntry?.arguments

        // parametersOf passes the same Bundle that the navigation produced, so the view model
        // reads "amenities" just as the screen would.
        val viewModel = koin.get<ContentBlockListViewModel> { parametersOf(arguments) }
        assertEquals("amenities", viewModel.getListTitle())
        val blocks = viewModel.uiState.contentBlocks
        // Blocks load asynchronously from the server; waitFor polls until the LiveData holds a
        // value or 10 s have passed.
        waitFor { blocks.value != null }
        assertEquals(listOf("Bike room"), blocks.value?.map { it.title })

        // a tapped block opens its detail
        viewModel.onContentBlockClicked(NavRequest(blocks.value!![0]))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.contentBlockFragment, activity.navController.currentDestination?.id)
        val detail = activity.navController.currentBackStackEntry?.arguments!!
        // The detail receives the tapped block's id (2 for "Bike room" in the server's data) and
        // the dashboard type that was passed to openContentBlock.
        assertEquals(2L, detail.getLong("contentBlockId"))
        assertEquals(DashboardType.MAINBOARD, detail.getSerializable("dashboardType"))

        // the detail screen shows the block loaded from the back end
        val detailView = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val title = detailView.findViewById<TextView>(R.id.content_block_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Bike room", title.text.toString())
        assertEquals("Ask reception for a chip.", detailView.findViewById<TextView>(R.id.content_block_body).text.toString())
    }

    /**
     * Checks the condition every 20 ms and idles the main looper between checks, so posted
     * LiveData and view updates can run. After 10 000 ms it returns without failing, which leaves
     * the assertion that follows to report the failure. A final idle runs any work queued by the
     * last check.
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
