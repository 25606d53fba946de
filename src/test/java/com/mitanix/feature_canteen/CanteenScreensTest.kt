/*
 * Drives the real AppActivity, signed in against BackendServer, through the canteen screens by
 * clicking views and waiting on the navigation controller's current destination. One test starts
 * from the home dashboard's lunch pager, steps the canteen to the next day, opens a meal, makes it
 * a favourite, returns to its canteen and goes on to the full canteen list. The other starts from
 * the amenities tab's restaurants widget and its header. Expected meals are worked out from the
 * weekday, and lookups give null or empty results when views are missing, so waits keep polling
 * instead of throwing.
 */
package com.mitanix.feature_canteen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import booking.endApp
import booking.signedInActivity
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Before
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The canteens' screens, opened from the dashboard's lunch-menu and restaurants widgets in the main activity, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CanteenScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /** The meals' photo uploads take App's WorkManager, which Robolectric does not start (no manifest provider). */
    @Before
    fun startWorkManager() {
        // Clearing the delegate lets initialize run again in every test instead of throwing
        // because an earlier test already created an instance.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
    }

    @After
    fun tearDown() = endApp()

    private lateinit var activity: AppActivity

    /**
     * Null when the view is absent from the current screen, so a wait that compares it simply
     * keeps polling.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * The assertion after the wait reports the destination actually reached if the wait ends
     * without the expected one.
     */
    private fun awaitScreen(destination: Int) {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
    }

    /** The canteen screen's menu rows. */
    private fun menus() = activity.findViewById<ViewGroup>(R.id.layout_canteen_menus).let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) as TextView } }

    /** The dashboard's widgets, all laid out. */
    private fun widgets(): List<View> = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.let { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        // A fixed 1080 by 10000 px layout, done by hand, makes the list bind a child for every
        // widget rather than only those a small window would show.
        list.layout(0, 0, 1080, 10000)
        (0 until list.childCount).map(list::getChildAt)
    }.orEmpty()

    /** The Bistro's meals on [day] (the stand-in serves schnitzel on Monday, Wednesday and Friday, curry on the other days). */
    private fun bistro(day: LocalDate) = listOf("Lentil soup", if (day.dayOfWeek % 2 == 1 && day.dayOfWeek < 6) "Chicken schnitzel" else "Vegetable curry")

    @Test
    fun theLunchCardOpensItsCanteenByDayAMealIsMadeAFavouriteAndAllCanteensAreListed() {
        activity = signedInActivity()
        // The lunch pager's inner RecyclerView has the first page as its first child. The lookup
        // runs again on each call because views are rebound while data loads.
        val lunchPage = { widgets().firstNotNullOfOrNull { (it.findViewById<ViewPager2>(R.id.lunchMenuPager)?.getChildAt(0) as RecyclerView?)?.getChildAt(0) } }
        waitFor { lunchPage() != null }
        lunchPage()!!.performClick()
        awaitScreen(R.id.canteenDetailFragment)
        waitFor { text(R.id.txt_canteen_name) == "Parkview Bistro" && menus().size == 2 }
        val today = LocalDate.now()
        // Menu rows read as the title, then " · " and more text, so only the part before the first
        // separator is compared.
        assertEquals(bistro(today), menus().map { it.text.split(" · ")[0] })

        // The next day's meals differ by the weekday rule, so the wait is on the rows matching
        // tomorrow's meals rather than on a row count.
        activity.findViewById<View>(R.id.btn_canteen_next_day).performClick()
        waitFor { menus().map { it.text.split(" · ")[0] } == bistro(today.plusDays(1)) }
        assertEquals(bistro(today.plusDays(1)), menus().map { it.text.split(" · ")[0] })

        menus()[0].performClick()
        awaitScreen(R.id.canteenItemFragment)
        assertEquals("Lentil soup", text(R.id.txt_meal_title))
        assertEquals("With lemon and parsley", text(R.id.txt_meal_description))
        activity.findViewById<View>(R.id.btn_meal_favorite).performClick()
        // The favourite button's label changes to the remove wording once the meal is a favourite.
        assertEquals("Remove from favourites", text(R.id.btn_meal_favorite))
        activity.findViewById<View>(R.id.btn_meal_canteen).performClick()
        awaitScreen(R.id.canteenDetailFragment)
        waitFor { menus().size == 2 }
        // Back on the canteen, the favourited meal's row is prefixed with a star.
        assertEquals("★ Lentil soup", menus()[0].text.split(" · ")[0])

        activity.findViewById<View>(R.id.btn_canteen_all).performClick()
        awaitScreen(R.id.canteenListFragment)
        // Canteen names sit at every second child of the list, so step 2 skips the children in
        // between.
        val names = { activity.findViewById<ViewGroup>(R.id.layout_canteens).let { list -> (0 until list.childCount step 2).map { (list.getChildAt(it) as TextView) } } }
        waitFor { names().size == 2 }
        assertEquals(listOf("Parkview Bistro", "Garden Cafe"), names().map { it.text.toString() })
        // Tapping the second name must open that canteen's detail screen.
        names()[1].performClick()
        awaitScreen(R.id.canteenDetailFragment)
        waitFor { text(R.id.txt_canteen_name) == "Garden Cafe" }
        assertEquals("Garden Cafe", text(R.id.txt_canteen_name))
    }

    @Test
    fun theAmenitiesRestaurantsAreTheCanteensTheirHeaderListsThemAndACardOpensOne() {
        activity = signedInActivity()
        activity.findViewById<View>(R.id.navigation_amenities).performClick()
        val restaurants = { widgets().firstOrNull { it.findViewById<TextView>(R.id.widget_title)?.text?.toString() == "Restaurants" } }
        val cards = { restaurants()?.findViewById<RecyclerView>(R.id.widget_recycler_view) }
        // One card per canteen, so the second card is expected to belong to the second canteen.
        waitFor { (cards()?.childCount ?: 0) == 2 }
        assertEquals("Garden Cafe", cards()!!.getChildAt(1).findViewById<TextView>(R.id.txtTitle).text.toString())
        cards()!!.getChildAt(1).performClick()
        awaitScreen(R.id.canteenDetailFragment)
        waitFor { text(R.id.txt_canteen_name) == "Garden Cafe" }
        assertEquals("Garden Cafe", text(R.id.txt_canteen_name))

        // Back returns to the amenities dashboard, where the widget is found again because the
        // earlier views may have been replaced.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { restaurants() != null }
        // Tapping the widget's title must open the full canteen list.
        restaurants()!!.findViewById<View>(R.id.widget_title).performClick()
        awaitScreen(R.id.canteenListFragment)
    }
}
