/*
 * Builds a profile dashboard screen from a one-section pager, an optional header and a card for
 * the signed-in user. onViewCreated runs the base setup, tab setup and root toolbar first. It then
 * applies the view model's header flags and starts observing the user. Each user emission either
 * hides the card or binds a fresh ProfileViewHolder to it. A tap on the profile details logs an
 * analytics event and opens the profile through the view model's navigator. Pager page changes are
 * reported to the view model as the selected index.
 */
package com.mitanix.feature_dashboard.ui.view

import adapter.SectionPagerAdapter
import dashboard.WidgetClickEvent
import analytics.AnalyticsScreen
import analytics.log
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_dashboard.ui.viewmodel.ProfileMainboardViewModel
import dashboard.R
import databinding.ProfileMainboardBinding
import layout.LayoutMode
import events.EventAction
import events.EventContext
import extensions.hide as gone
import extensions.invisible
import extensions.setVisible as visibleOrGone
import app.dashboard.holder.ProfileViewHolder
import dashboard.DashboardAdapter
import widget.Widget
import widget.WidgetContent
import navigation.DashboardSection
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screen.CollapsingHeaderScreen
import screen.TabbedScreen
import toolbar.setupRootToolbar
import dashboardtracking.DashboardEvent
import widget.WidgetType

internal class ProfileMainboardFragment :
    BaseFragment<ProfileMainboardBinding>(R.layout.fragment_profile_mainboard), TabbedScreen, CollapsingHeaderScreen {

    // The fragment arguments, when present, are handed to the view model as parameters
    override val viewModel: ProfileMainboardViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override val screen: AnalyticsScreen = DashboardSection.ProfileScreen
    override val defaultTabIndex: Int? = 0 // a tab index (the one PROFILE section), not a string id
    override val sectionAdapterHelper by lazy {
        // The section list holds only PROFILE, so the pager has exactly one page.
        SectionPagerAdapter(
            this,
            arrayListOf(DashboardSection.PROFILE),
            true
        )
    }

    /**
     * Passed as the widget click handler so that generic widget clicks on the profile card do
     * nothing. Only the details-click listener reacts.
     */
    private class NoOpConsumer : (WidgetClickEvent) -> Unit {
        override fun invoke(action: WidgetClickEvent) {
        }
    }

    override var currentPage = 0
    override val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // With the single PROFILE page the reported position is 0, which matches
            // defaultTabIndex.
            viewModel.setSelectedIndex(position)
        }
    }

    /**
     * Called for each non-null user emission. Each call creates a new holder over the same layout,
     * so the latest user's data replaces what was shown before.
     */
    private fun renderMyProfile(signInUser: User) {
        val layoutMyProfile = binding.layoutMyProfile
        val widgetProfileAdapter = ProfileViewHolder(
            layoutMyProfile,
            object : DashboardAdapter.DashboardListener() {
                override fun onProfileDetailsClicked(extras: FragmentNavigator.Extras) {
                    // The event is logged before navigation, so it is recorded even if opening the
                    // profile leaves this screen.
                    firebaseAnalytics.log(DashboardEvent.OpenProfile, screen, bundleOf(
                        "action" to EventAction.Open.value,
                        "context" to EventContext.Profile.value
                    ))
                    viewModel.dashboardNavigator.openMyProfile(extras)
                }
            }
        )
        val data = WidgetContent.Profile(signInUser)
        // The card is bound as a PROFILE widget with a one-element content list holding this user.
        widgetProfileAdapter.bind(
            Widget(WidgetType.PROFILE, LayoutMode.HORIZONTAL, Int.MAX_VALUE),
            listOf(data),
            NoOpConsumer()
        )
    }

    override var shouldShowCollapsingToolbar: Boolean = false

    override var isDrawerMenuItemVisible = false

    override var isParallaxCollapsingTitle = false

    /**
     * Looked up on each access, so it is null whenever the fragment has no view.
     */
    override val viewPager: ViewPager2?
        get() = view?.findViewById(R.id.viewPager)

    override val tabLayout: TabLayout?
        get() = null

    override fun onResume() {
        super.onResume()
        onHeaderResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup(view)
        setupTabs(savedInstanceState)
        setupRootToolbar()

        val header = view.findViewById<View>(R.id.headerlayout)
        // The header is shown when isHeaderVisible is true and hidden otherwise.
        header.visibleOrGone(viewModel.isHeaderVisible)

        // For a transparent header, the rounded frame is removed from layout, the dialog frame
        // keeps its space but is not drawn, and the card loses its corner radius.
        if ((viewModel.isHeaderTransparent)) {
            binding.roundedCornerFrameLayout.gone();
            binding.dialogFrameLayout.invisible()

            binding.cardView.setRadius(0f)
        }

        // A null user hides the card. Any other value shows the card and re-renders it.
        viewModel.userLiveData.observe(viewLifecycleOwner) { data ->
            if (data == null) {
                binding.layoutMyProfile.gone()
            } else {
                binding.layoutMyProfile.visibleOrGone(true)
                renderMyProfile(signInUser = data)
            }
        }

    }
}
