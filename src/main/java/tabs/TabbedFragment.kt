package tabs

import analytics.AnalyticsScreen
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.WeakHashMap

/**
 * A screen of pages ([pagerAdapter] in [getViewPager]) under tabs ([getTabLayout]) titled by
 * [getPageTitle]; [setupViewPager] opens [currentPage] and keeps it as the user moves,
 * [releaseViewPager] lets go of the view's pager (after the view is gone).
 */
interface TabbedFragment {
    val analyticsScreen: AnalyticsScreen
    var currentPage: Int
    val areTabsVisible: Boolean
    val pagerAdapter: RecyclerView.Adapter<*>
    val isSwipeEnabled: Boolean

    fun getViewPager(): ViewPager2
    fun getTabLayout(): TabLayout
    fun setTabsVisible(visible: Boolean)
    fun getPageTitle(position: Int): String?
    fun getPageChangeListener(): ViewPager2.OnPageChangeCallback

    fun setupViewPager(savedInstanceState: Bundle?) {
        val pager = getViewPager()
        // The screen keeps one pager adapter for its views; the page comes back from currentPage,
        // so the pager saves no state (a kept adapter cannot take it back).
        pager.isSaveEnabled = false
        pager.adapter = pagerAdapter
        pager.isUserInputEnabled = isSwipeEnabled
        val keepPage = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        }
        // Read before keepPage is registered, so callbacks fired while the mediator attaches
        // cannot change the page to open.
        val page = currentPage
        pager.registerOnPageChangeCallback(keepPage)
        pager.registerOnPageChangeCallback(getPageChangeListener())
        val mediator = TabLayoutMediator(getTabLayout(), pager) { tab, position -> tab.text = getPageTitle(position) }
        mediator.attach()
        setTabsVisible(true)
        pager.setCurrentItem(page, false)
        // Each setup pairs with one releaseViewPager. A second setup replaces this entry, and the
        // earlier pager's undo never runs.
        attached[this] = Runnable {
            mediator.detach()
            pager.unregisterOnPageChangeCallback(keepPage)
            // getPageChangeListener must return the same instance as at setup, or the listener
            // stays registered.
            pager.unregisterOnPageChangeCallback(getPageChangeListener())
            pager.adapter = null
        }
    }

    fun releaseViewPager() {
        // A release without a setup only hides the tabs.
        attached.remove(this)?.run()
        setTabsVisible(false)
    }
}

/** What each screen's [TabbedFragment.setupViewPager] attached, undone by its releaseViewPager. */
private val attached = WeakHashMap<TabbedFragment, Runnable>()
