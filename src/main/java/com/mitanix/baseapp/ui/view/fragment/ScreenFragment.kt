package com.mitanix.baseapp.ui.view.fragment

import analytics.AnalyticsScreen
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import content.OfflineContentType
import offline.OfflineScreenHandler
import paging.ListSource
import paging.PageAdapter
import widget.WidgetType

/**
 * A screen that lists its view model's items ([ListSource]) in its `content` view: [listAdapter]
 * gets the items, [pageAdapter] shows a progress row while loading, and a list that could not be
 * loaded gives way to the offline screen. Each item shown is noted as a widget view
 * ([getEventPageKey]).
 */
interface ScreenFragment : OfflineScreenHandler {
    val analyticsScreen: AnalyticsScreen
    override val rootView: View?
    var isLoading: Boolean
    val listAdapter: ListAdapter<*, *>
    val pageAdapter: PageAdapter
    val viewModel: ProgressViewModel

    fun createPageAdapter() = PageAdapter(listAdapter)

    /** A new view starts on its content, not on the offline screen of the last one. */
    fun initOfflineScreen() = showOfflineScreen(false)

    /** The widget type and id of the item at [itemPosition], noted when the item is shown; null: none. */
    fun getEventPageKey(itemPosition: Int): Pair<WidgetType, Long>?

    /**
     * Puts the list into the `content` view for this view's lifetime and shows the items as they
     * load; when a load fails, the offline screen (its retry reloads when [retry]).
     */
    @Suppress("UNCHECKED_CAST")
    fun LifecycleOwner.setupOfflineScreen(mode: OfflineScreenView.Mode, type: OfflineContentType, retry: Boolean) {
        setupOfflineScreen(this, mode, type)
        // Without a content view, only the offline screen is set up; there is no list and no
        // observers.
        val content = rootView?.findViewById<ViewGroup>(R.id.content) ?: return
        // Each call makes a new list and adds it at index 0, so the content view's other children
        // are drawn over it.
        val list = RecyclerView(content.context)
        list.layoutManager = LinearLayoutManager(content.context)
        list.adapter = pageAdapter.adapter
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // getChildAdapterPosition can give NO_POSITION (-1), so [getEventPageKey] must
                // answer null for it. A row attached again on scroll-back is noted again, and the
                // noted set drops the repeat.
                getEventPageKey(list.getChildAdapterPosition(view))?.let { BaseFragment.trackWidgetView(it.first, it.second) }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        content.addView(list, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The view model must also be a ListSource, or this cast throws.
        val source = viewModel as ListSource
        // One update serves all three sources and reads their current values, so the order they
        // change in does not matter. The offline screen shows only when nothing is loading and the
        // last load failed; retry is then refresh, or nothing.
        val update = {
            isLoading = viewModel.progress.value == true
            pageAdapter.loading = isLoading
            val items = source.items.value
            (listAdapter as ListAdapter<Any, *>).submitList(items)
            showOfflineScreen(!isLoading && source.loadFailed.value == true, if (retry) source::refresh else null)
        }
        viewModel.progress.observe(this) { update() }
        source.items.observe(this) { update() }
        source.loadFailed.observe(this) { update() }
    }
}
