package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mitanix.swp.R
import entity.DashboardType
import navigation.DashboardSection

/**
 * The pages of a tabbed mainboard: each section is the dashboard of its type, shown by the screen
 * that the graph's home tab shows (the dashboard screen), without its toolbar and with
 * swipe-to-refresh when [showSwipeToRefresh]. The screen keeps one helper; each of its views' pagers
 * takes a new adapter ([newAdapter]: a FragmentStateAdapter serves one pager, and a new one takes
 * over the pages that the old view's pager saved).
 */
class SectionPagerAdapter(
    private val fragment: Fragment,
    private val sections: ArrayList<DashboardSection>,
    private val showSwipeToRefresh: Boolean,
) {

    fun newAdapter(): FragmentStateAdapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = sections.size

        override fun createFragment(position: Int) = createPage(position)
    }

    private fun createPage(position: Int): Fragment {
        // The page class is taken from the graph's home destination, so each section reuses the
        // home tab's fragment. The cast throws if home is not a fragment destination.
        val home = NavHostFragment.findNavController(fragment).graph.findNode(R.id.navigation_home) as FragmentNavigator.Destination
        // Building through the child manager's fragment factory lets a custom factory construct
        // the page.
        return fragment.childFragmentManager.fragmentFactory.instantiate(fragment.requireContext().classLoader, home.className).apply {
            // Each section name must equal a DashboardType constant, or valueOf throws.
            arguments = bundleOf(
                "dashboardType" to DashboardType.valueOf(sections[position].name),
                "showToolbar" to false,
                "showSwipeToRefresh" to showSwipeToRefresh,
            )
        }
    }
}
