package dashboard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.holder.OnboardingWidgetHolder
import about.GuideEntry
import backend.BackendServer
import base.AnalyticsEventSender
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.os.Parcelable
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

/** The pager widgets: the lunch menu on the signed-in mainboard, and the pager's dots and saved page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PagerWidgetsTest {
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
    fun theMainboardPagesThroughTodaysLunchMenusAndTheOnboardingGuides() {
        signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        fun firstPage(pagerId: Int): View? {
            val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView) ?: return null
            val pager = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<ViewPager2>(pagerId) }
            return (pager?.getChildAt(0) as RecyclerView?)?.getChildAt(0)
        }
        waitFor { firstPage(R.id.lunchMenuPager) != null && firstPage(R.id.viewPager) != null }

        // the stand-in's Parkview Bistro serves lentil soup every day
        assertEquals("Parkview Bistro", firstPage(R.id.lunchMenuPager)!!.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertTrue(firstPage(R.id.lunchMenuPager)!!.findViewById<TextView>(R.id.txtSubtitle).text.startsWith("Lentil soup"))
        assertEquals("Welcome to Parkview", firstPage(R.id.viewPager)!!.findViewById<TextView>(R.id.txtTitle).text.toString())
    }

    /** An onboarding widget shown in [activity] with [guides] guides; it saves its page in [states]. */
    private fun onboarding(activity: ComponentActivity, states: MutableMap<String, Parcelable?>, guides: Int): OnboardingWidgetHolder {
        val list = activity.findViewById<FrameLayout>(android.R.id.content)
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_onboarding, list, false)
        val holder = OnboardingWidgetHolder(view, { activity }, object : DashboardAdapter.DashboardListener() {},
            RecyclerView.RecycledViewPool(), states, AnalyticsEventSender())
        holder.bind(Widget(WidgetType.ONBOARDING, null), listOf(WidgetContent.Onboarding((1L..guides).map { GuideEntry(it, "Guide $it", null) })), {})
        list.addView(view)
        waitFor { view.isLaidOut }
        return holder
    }

    @Test
    fun theDotsShowForMoreThanOnePageAndTheSelectedPageComesBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val states = mutableMapOf<String, Parcelable?>()
        assertEquals(View.GONE, onboarding(activity, states, 1).dotsIndicator.visibility)

        val holder = onboarding(activity, states, 3)
        assertEquals(View.VISIBLE, holder.dotsIndicator.visibility)
        holder.viewPager.currentItem = 2
        holder.onRecycle()

        assertEquals(2, onboarding(activity, states, 3).viewPager.currentItem)
    }
}
