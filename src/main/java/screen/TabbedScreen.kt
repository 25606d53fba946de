package screen

import android.os.Bundle
import adapter.SectionPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A screen whose sections are pages of [viewPager], with [tabLayout] (if any) as its tabs:
 * [setupTabs] gives the pager its sections and opens [defaultTabIndex] on a new screen, the page
 * kept in [currentPage] on a recreated one.
 */
interface TabbedScreen {
    /** The page a new screen opens; null keeps [currentPage]. */
    val defaultTabIndex: Int?

    /** Makes the pager's adapter of the sections, a new one for each view's pager. */
    val sectionAdapterHelper: SectionPagerAdapter

    /** The page shown; kept as the pages change. */
    var currentPage: Int

    /** Told of each page change. */
    val pageChangeListener: ViewPager2.OnPageChangeCallback

    val viewPager: ViewPager2?

    val tabLayout: TabLayout?

    fun setupTabs(savedInstanceState: Bundle?) {
        // Without a pager nothing is set up, not even the tab layout.
        val pager = viewPager ?: return
        pager.adapter = sectionAdapterHelper.newAdapter()
        // Registered before pageChangeListener, so currentPage is already updated when that
        // listener hears a change.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        pager.registerOnPageChangeCallback(pageChangeListener)
        tabLayout?.let { TabLayoutMediator(it, pager) { _, _ -> }.attach() }
        // Example: a new screen with defaultTabIndex 2 opens page 2. A recreated screen with
        // currentPage 1 opens page 1, whatever the default.
        val page = if (savedInstanceState == null) defaultTabIndex ?: currentPage else currentPage
        pager.setCurrentItem(page, false)
    }
}
