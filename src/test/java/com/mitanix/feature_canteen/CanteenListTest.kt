/*
 * Checks the canteen list view model and the canteen menu repository, both taken from the global
 * Koin context, after a token pair from BackendServer is stored as the app state. Menus are keyed
 * by canteen id and vary by weekday, so the expectations are computed from today's date. A local
 * waitFor drives the paused main looper while background loads finish. Each test terminates the
 * app and stops Koin so that the next test's application can start it again.
 */
package com.mitanix.feature_canteen

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.feature_canteen.ui.viewmodel.CanteenListViewModel
import com.mitanix.swp.device.App
import menu.CanteenMenuRepository
import org.joda.time.LocalDate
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

/** The canteens' lunch menus of today, from App's Koin, on the back-end stand-in's menus. */
@RunWith(RobolectricTestRunner::class)
class CanteenListTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Looked up on every access, because Koin is stopped after each test and a new context takes
     * its place.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    @Test
    fun eachCanteenShowsTodaysMenusAndOneMenuOpensAtATime() {
        val backend = BackendServer.shared()
        // Storing the backend's tokens as the app state makes the loads that follow run as a
        // signed-in user.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val viewModel = koin.get<CanteenListViewModel>()
        viewModel.menus.observeForever { }
        // menus has one entry per canteen, so two entries together with progress false mean both
        // canteens' loads have ended.
        waitFor { viewModel.menus.value!!.size == 2 && viewModel.progress.value == false }

        assertEquals(listOf("Parkview Bistro", "Garden Cafe"), viewModel.canteens.value!!.map { it.name })
        val bistro = viewModel.menus.value!![1L]!!.map { it.title }
        val weekday = LocalDate.now().dayOfWeek
        // Joda numbers Monday as 1, so odd weekdays below 6 are Monday, Wednesday and Friday with
        // schnitzel; every other day has curry.
        assertEquals(listOf("Lentil soup", if (weekday % 2 == 1 && weekday < 6) "Chicken schnitzel" else "Vegetable curry"), bistro)
        // The second canteen lists its quiche only on weekdays 1 to 5, and nothing at the weekend.
        assertEquals(if (weekday <= 5) listOf("Quiche of the day") else emptyList(), viewModel.menus.value!![2L]!!.map { it.title })
        assertEquals(45.0, viewModel.menus.value!![1L]!![0].price!!, 0.0)

        // A click selects the menu, and a second click on the same menu clears the selection back
        // to -1.
        viewModel.onMenuClicked(501L)
        assertEquals(501L, viewModel.selectedMenuId.value)
        viewModel.onMenuClicked(501L)
        assertEquals(-1L, viewModel.selectedMenuId.value)
    }

    @Test
    fun anUnknownCanteenGetsNoMenus() {
        val backend = BackendServer.shared()
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val repository = koin.get<CanteenMenuRepository>()

        repository.load(99L)
        // Once loading has ended, the sleep and one more looper pass give any value posted from a
        // background thread time to reach the main thread before it is read.
        waitFor { repository.loadingState().value == false }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()

        assertTrue(repository.menus().value!!.isEmpty())
    }

    /**
     * Polls the condition for up to 10 seconds, running due main-looper tasks and sleeping 20 ms
     * between checks. On timeout it returns silently and leaves the assertions to fail. One last
     * idle runs work queued after the final check.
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
