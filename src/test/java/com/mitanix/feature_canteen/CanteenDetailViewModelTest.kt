/*
 * Builds canteen detail and meal view models from the app's Koin container after a signed-in
 * start, passing their arguments as a Bundle, and checks them against data served by
 * BackendServer. The backend is restarted once per class, WorkManager is made ready before each
 * test, and the app is ended after each one. One test follows a meal's favourite state across the
 * meal's view model and its canteen's. The other covers the canteen chosen when no id is given and
 * an id the backend does not know.
 */
package com.mitanix.feature_canteen

import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import canteen.CanteenRepository
import canteen.model.CanteenItem
import canteen.viewmodel.CanteenItemViewModel
import com.mitanix.feature_canteen.ui.viewmodel.CanteenDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** A canteen's screen and a meal's, as App's Koin makes their view models from their arguments, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CanteenDetailViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /** The photo upload's WorkManager (the manifest leaves its start to the app). */
    @Before
    fun startWorkManager() {
        // WorkManager may already exist from an earlier test in this process, and initialising it
        // again would throw, so it is set up only when missing.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
    }

    @After
    fun tearDown() = endApp()

    /**
     * Each LiveData gets an empty observer so that lazily computed ones, such as transformed
     * LiveData, become active and produce values the waits below can see.
     */
    private fun Koin.canteen(vararg args: Pair<String, Any?>) = get<CanteenDetailViewModel> { parametersOf(bundleOf(*args)) }.apply {
        canteen.observeForever { }
        menus.observeForever { }
        descriptions.observeForever { }
        favorites.observeForever { }
    }

    @Test
    fun aCanteenShowsItsMenusAndAMealMadeAFavouriteIsOneOnBothScreens() {
        val koin = signedInApp()
        val bistro = koin.canteen("canteenItemId" to 1L)
        // Both the canteen and its menus load separately, so the wait covers both before either is
        // read.
        waitFor { bistro.canteen.value != null && bistro.menus.value != null }
        assertEquals("Parkview Bistro", bistro.canteen.value!!.name)
        assertEquals("Lentil soup", bistro.menus.value!![0].title)
        // descriptions is keyed by menu id; the favourite set asserted below shows that the soup
        // is id 501.
        assertEquals("With lemon and parsley", bistro.descriptions.value!![501L].toString())

        // Rebuilds the first menu row as a CanteenItem for canteen 1, so the meal view model gets
        // the item the canteen lists.
        val soup = bistro.menus.value!![0].let { CanteenItem(it.id, 1L, it.title, it.description, it.price) }
        val meal = koin.get<CanteenItemViewModel> { parametersOf(bundleOf("canteenItem" to soup)) }
        meal.isFavorite.observeForever { }
        assertEquals(false, meal.isFavorite.value)
        meal.onFavoriteClicked()
        assertEquals(true, meal.isFavorite.value)
        // The favourite made on the meal appears in the canteen's set with no wait or reload, and
        // unfavouriting from the canteen turns the meal's flag off, so both view models see one
        // shared state.
        assertEquals(setOf(501L), bistro.favorites.value)
        bistro.onFavoriteClicked(501L)
        assertEquals(false, meal.isFavorite.value)
    }

    @Test
    fun withoutAnIdTheCanteenOpenedLastComesBackAndAnUnknownOneHasNothing() {
        val koin = signedInApp()
        // With no canteenItemId argument and nothing opened yet, the id falls back to 0.
        assertEquals(0L, koin.canteen().canteenId)
        koin.canteen("canteenItemId" to 2L)
        // After canteen 2 is opened, a view model built without an id picks 2, so the last opened
        // id is kept where later view models can read it.
        val again = koin.canteen()
        assertEquals(2L, again.canteenId)
        waitFor { again.canteen.value != null }
        assertEquals("Garden Cafe", again.canteen.value!!.name)

        val unknown = koin.canteen("canteenItemId" to 99L)
        // Waits until loading has stopped and the canteen list has arrived, so the null values
        // below mean no match rather than not loaded yet.
        waitFor { unknown.progress.value == false && koin.get<CanteenRepository>().canteens().value != null }
        assertNull(unknown.canteen.value)
        assertNull(unknown.menus.value)
        // A meal view model built from an empty bundle reports false instead of failing.
        assertEquals(false, koin.get<CanteenItemViewModel> { parametersOf(bundleOf()) }.isFavorite.also { it.observeForever { } }.value)
    }
}
