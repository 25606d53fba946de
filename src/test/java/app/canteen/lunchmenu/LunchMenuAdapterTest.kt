package app.canteen.lunchmenu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_canteen.ui.viewmodel.CanteenListViewModel
import com.mitanix.swp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lunch-menu list of a canteen, with the canteen view model's menus from App's Koin and the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class LunchMenuAdapterTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    private fun RecyclerView.titles(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.titleText).text.toString() }
    }

    @Test
    fun aCanteensMenusAreListedUpToTheLimitAndATappedMenuOpensWithItsDescription() {
        val koin = signedInApp()
        val canteens = koin.get<CanteenListViewModel>()
        canteens.menus.observeForever { }
        waitFor { canteens.menus.value?.size == 2 && canteens.progress.value == false }
        var detailOpened = false
        lateinit var adapter: LunchMenuAdapter
        adapter = LunchMenuAdapter({ id ->
            canteens.onMenuClicked(id)
            adapter.setMenus(canteens.menus.value!![1L]!!, canteens.selectedMenuId.value!!)
        }, { _, _ -> }, { }, { detailOpened = true }, 1, koin.get<FirebaseAnalytics>())
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val bistro = canteens.menus.value!![1L]!!
        adapter.setMenus(bistro, -1L)
        assertEquals(listOf("Lentil soup", "Show 1 more"), list.titles())
        assertEquals("Lentil soup", bistro[0].title)

        list.getChildAt(0).findViewById<View>(R.id.headerLayout).performClick()
        list.titles()
        assertEquals(501L, canteens.selectedMenuId.value)
        assertEquals(3, list.getChildAt(0).findViewById<TextView>(R.id.titleText).maxLines)
        assertEquals("With lemon and parsley", list.getChildAt(0).findViewById<TextView>(R.id.descriptionText).text.toString())

        list.getChildAt(1).performClick()
        assertEquals(true, detailOpened)
    }

    @Test
    fun anotherCanteensMenusReplaceTheRowsShown() {
        val koin = signedInApp()
        val canteens = koin.get<CanteenListViewModel>()
        canteens.menus.observeForever { }
        waitFor { canteens.menus.value?.size == 2 && canteens.progress.value == false }
        val adapter = LunchMenuAdapter({ }, { _, _ -> }, { }, { }, null, koin.get<FirebaseAnalytics>())
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setMenus(canteens.menus.value!![1L]!!, -1L)
        assertEquals(canteens.menus.value!![1L]!!.map { it.title }, list.titles())

        val cafe = canteens.menus.value!![2L]!!
        adapter.setMenus(cafe, -1L)
        assertEquals(cafe.map { it.title }, list.titles())
    }
}
