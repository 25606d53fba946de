/*
 * Robolectric tests of the dashboard's paging widgets. The first test starts AppActivity with a
 * signed-in user and reads each pager widget's first page title from the dashboard list. The other
 * two tests build widget holders directly on a bare ComponentActivity and bind them with generated
 * content. The onboarding helper hands every holder the same states map, so a page saved by
 * onRecycle on one holder is read back by the next holder built with that map.
 */
package dashboard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.holder.OnboardingWidgetHolder
import app.dashboard.holder.PagedCarouselViewHolder
import polls.PollEntry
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
    /**
     * BackendServer.restart runs once before any test in this class, so the tests here then share
     * that server.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    fun tearDown() = endApp()

    @Test
    fun theMainboardPagesThroughTheOnboardingGuidesTodaysLunchAndTheOpenPolls() {
        // Signing in before AppActivity is built makes the activity open on the signed-in
        // dashboard that the titles are read from.
        signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // the title of each pager widget's first page, top to bottom
        fun firstPages(): List<String> {
            // This returns an empty list while the dashboard list is not yet in the view tree, so
            // waitFor keeps polling instead of throwing.
            val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView) ?: return emptyList()
            // Only attached children are read. Child 0 of a ViewPager2 is its inner RecyclerView,
            // and that list's child 0 is the first page. mapNotNull drops widgets that have
            // neither pager id or whose page has no txtTitle.
            return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { widget ->
                val pager = widget.findViewById<ViewPager2>(R.id.lunchMenuPager) ?: widget.findViewById<ViewPager2>(R.id.viewPager)
                (pager?.getChildAt(0) as RecyclerView?)?.getChildAt(0)?.findViewById<TextView>(R.id.txtTitle)?.text?.toString()
            }
        }
        // the stand-in's positions: onboarding 50, lunch 10 (Parkview Bistro serves every day), polls 5
        val expected = listOf("Welcome to Parkview", "Parkview Bistro", "Should the roof garden open on Sundays?")
        // containsAll only waits until all three titles are present; the assertEquals below also
        // checks their order and that no other pager widget shows a first page.
        waitFor { firstPages().containsAll(expected) }
        assertEquals(expected, firstPages())
    }

    /** An onboarding widget shown in [activity] with [guides] guides; it saves its page in [states]. */
    private fun onboarding(activity: ComponentActivity, states: MutableMap<String, Parcelable?>, guides: Int): OnboardingWidgetHolder {
        val list = activity.findViewById<FrameLayout>(android.R.id.content)
        // Passing the content frame as parent gives the view its layout params without attaching
        // it; addView below attaches it.
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_onboarding, list, false)
        val holder = OnboardingWidgetHolder(view, { activity }, object : DashboardAdapter.DashboardListener() {},
            RecyclerView.RecycledViewPool(), states, AnalyticsEventSender())
        // (1L..guides) makes guides entries with ids 1 to guides. For example, guides = 3 gives
        // "Guide 1" to "Guide 3".
        holder.bind(Widget(WidgetType.ONBOARDING, null), listOf(WidgetContent.Onboarding((1L..guides).map { GuideEntry(it, "Guide $it", null) })), {})
        list.addView(view)
        // The wait lets the pager and dots finish layout before the test reads their state.
        waitFor { view.isLaidOut }
        return holder
    }

    @Test
    fun theDotsShowForMoreThanOnePageAndTheSelectedPageComesBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val states = mutableMapOf<String, Parcelable?>()
        // With a single guide there is only one page, and the dots must be hidden.
        assertEquals(View.GONE, onboarding(activity, states, 1).dotsIndicator.visibility)

        val holder = onboarding(activity, states, 3)
        assertEquals(View.VISIBLE, holder.dotsIndicator.visibility)
        // Item 2 is the last of three pages, which makes the restored value differ from the
        // default page 0.
        holder.viewPager.currentItem = 2
        // onRecycle writes the current page into states, which the next holder reads.
        holder.onRecycle()

        // This holder is new but shares states, so it must open on page 2.
        assertEquals(2, onboarding(activity, states, 3).viewPager.currentItem)
    }

    @Test
    fun thePollsCarouselSpacesItsPagesOnceAndOnlyForMoreThanOnePoll() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = LayoutInflater.from(activity).inflate(R.layout.widget_polls, null)
        val holder = PagedCarouselViewHolder(view, { activity }, object : DashboardAdapter.DashboardListener() {},
            RecyclerView.RecycledViewPool(), mutableMapOf<String, Parcelable?>(), AnalyticsEventSender())
        // Each call binds a fresh Polls list with ids 1 to polls to the same holder.
        fun bind(polls: Int) = holder.bind(Widget(WidgetType.POLLS, null), listOf(WidgetContent.Polls((1L..polls).map { PollEntry(it, "Poll $it") })), {})

        bind(1)
        // A single poll gets no page spacing.
        assertEquals(0, holder.viewPager.itemDecorationCount)
        bind(2)
        // Binding twice with two polls checks that a rebind does not add a second decoration.
        bind(2)
        assertEquals(1, holder.viewPager.itemDecorationCount)
        // The carousel keeps one page on each side of the current one.
        assertEquals(1, holder.viewPager.offscreenPageLimit)
    }
}
