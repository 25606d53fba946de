/*
 * Shows a list of content blocks in a collapsing-toolbar screen, using the shared list-screen
 * behaviour from BaseFragment and ListScreen. The view model is built from the fragment arguments.
 * The view model's contentBlocks LiveData feeds the adapter. Clicks on a row go back to the view
 * model through ItemClickListener. The same LiveData supplies the id that analytics reports for a
 * row position.
 */
package com.mitanix.feature_dashboard.ui.view

import adapter.ContentBlockAdapter
import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.fragment.ListScreen
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockListViewModel
import dashboard.R
import databinding.ContentBlockListBinding
import list.BaseListAdapter
import navigation.NavigationRequest as DashboardItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.DashboardScreen
import widget.WidgetType

internal class ContentBlockListFragment :
    BaseFragment<ContentBlockListBinding>(R.layout.fragment_content_block_list), ListScreen {

    // The fragment arguments, when present, are handed to the view model as parameters
    override val viewModel: ContentBlockListViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override val screen = DashboardScreen.ContentBlockList
    /**
     * Read on each use, so it always refers to the fragment's current view.
     */
    override val rootView: View? get() = view
    override var shouldRequestFocus = false
    override val collectionHelper by lazy { createCollectionHelper() }

    /**
     * Built on first use. The click listener keeps a reference to this fragment, so clicks always
     * reach the current view model.
     */
    override val adapter: BaseListAdapter by lazy { ContentBlockAdapter(ItemClickListener(this)) }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume so the list-screen resume logic works on a fragment that is
        // already resumed.
        onListScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListScreen(R.string.content_blocks_title)
        // Set after setupListScreen, so the collapsing toolbar ends up with the view model's title
        // whatever that call configured.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = viewModel.getListTitle()
        // The cast holds because the lazy adapter is always a ContentBlockAdapter. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.uiState.contentBlocks.observe(viewLifecycleOwner) { (adapter as ContentBlockAdapter).submitList(it) }
    }

    override fun getAnalyticsItem(itemPosition: Int): Pair<WidgetType, Long>? {
        // Returns null when no list is loaded yet or the position is out of range, for example
        // position 5 in a 3-item list.
        val item = viewModel.uiState.contentBlocks.value?.getOrNull(itemPosition) ?: return null

        val itemTitleId = item.id

        // Pairs the fixed CONTENT_BLOCK type with the item's id, not with any title text.
        return WidgetType.CONTENT_BLOCK to itemTitleId
    }

    /**
     * Adapts the adapter's function-type click callback to a view model call without a lambda
     * capturing the fragment.
     */
    private class ItemClickListener(private val fragment: ContentBlockListFragment) : (DashboardItem) -> Unit {
        override fun invoke(item: DashboardItem) = fragment.viewModel.onContentBlockClicked(item)
    }

}
