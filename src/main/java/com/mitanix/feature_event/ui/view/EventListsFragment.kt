/*
 * Hosts several event lists as pages of a ViewPager2, with a TabLayout, both taken from the view
 * binding. The page list comes from the view model's pages LiveData, and page titles and analytics
 * screen classes are looked up in it by position. Each emission of that list is handed to the
 * pager adapter and decides whether the tabs are shown. When a page is selected, the callback
 * stores the position in the view model and logs a screen view. onViewCreated restores currentPage
 * from the view model before the pager is set up, and onDestroyView releases the pager.
 */
package com.mitanix.feature_event.ui.view

import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import analytics.log
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.feature_event.R
import com.mitanix.feature_event.ui.adapter.EventListPagerAdapter
import com.mitanix.feature_event.ui.viewmodel.EventListsViewModel
import content.OfflineContentType
import offline.OfflineScreenSupport
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.AppScreen
import tabs.AppBarFragment
import tabs.TabbedFragment
import viewbinding.FragmentEventListsBinding
import extensions.setVisible

/**
 * A fragment that contains a ViewPager2 to display multiple event lists.
 */
class EventListsFragment :
    BaseFragment<FragmentEventListsBinding>(R.layout.fragment_event_lists),
    TabbedFragment, OfflineScreenSupport,AppBarFragment {


    override fun getToolbarLayoutId(): Int? = R.menu.toolbar_event_lists

    // The fragment arguments, if any, are handed to the view model as parameters
    override val viewModel: EventListsViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override fun getViewPager(): ViewPager2 {
        return binding.viewPager
    }

    override fun getTabLayout(): TabLayout {
        return binding.tabLayout
    }
    /**
     * Filled from viewModel.currentPage in onViewCreated before setupViewPager runs.
     */
    override var currentPage: Int = 0


    /**
     * Only records the requested state for areTabsVisible. observeEvents sets the tab layout's
     * visibility directly, without reading this flag.
     */
    private var tabsVisible = false
    override fun setTabsVisible(visible: Boolean) {
        tabsVisible = visible
    }

    override val areTabsVisible: Boolean
        get() = tabsVisible



    /**
     * Created once per fragment instance on first access, with this fragment handed to the
     * adapter.
     */
    override val pagerAdapter: EventListPagerAdapter by lazy { EventListPagerAdapter(this) }

    override fun getPageTitle(position: Int): String? {
        // Null when pages holds no value yet or the page has no title resource; otherwise the
        // resource id becomes a string.
        val pageTitleRes = viewModel.pages.value?.get(position)?.titleRes
        if (pageTitleRes != null) {
            return getString(pageTitleRes)
        }
        return null
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The view model keeps the selection, which onViewCreated reads back as currentPage
            // when the view is rebuilt.
            viewModel.setPage(position);

            // screen_class is null when pages has no value yet.
            firebaseAnalytics.log(
                AnalyticsEvent.SCREEN_VIEW,
                analyticsScreen,
                bundleOf("screen_class" to viewModel.pages.value?.get(position)?.screen?.name)
            )
        }
    }

    override fun getPageChangeListener() = pageChangeListener

    override val isSwipeEnabled: Boolean
        get() = true

    override val analyticsScreen: AnalyticsScreen = AppScreen.Events
    override val rootView: View? get() = view // the current view (a lazy one kept the first, destroyed view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachAppBar(view)
        // Read before setupViewPager so the pager setup can use the stored page.
        currentPage = viewModel.currentPage

        viewLifecycleOwner.setupOfflineScreen(
            OfflineScreenView.Mode.ONLY_OFFLINE_SCREEN,
            OfflineContentType.EVENT
        )

        setupViewPager(savedInstanceState)
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        updateAppBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the setupViewPager call in onViewCreated.
        releaseViewPager()
    }

    private fun observeEvents() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops after
        // onDestroyView.
        viewModel.pages.observe(viewLifecycleOwner) { pages ->
            val adapter = getViewPager().adapter as EventListPagerAdapter
            // Requires the pager's adapter to be an EventListPagerAdapter and each emitted list to
            // be non-null. One page hides the tabs; two or more show them.
            adapter.setItems(pages!!)

            // Show tabs only if more than one page is available
            binding.tabLayout.setVisible(pages.size > 1)

        }
    }

}
