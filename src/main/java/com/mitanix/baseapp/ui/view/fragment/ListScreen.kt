package com.mitanix.baseapp.ui.view.fragment

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import widget.WidgetType

/**
 * A screen that shows one list: [setupListScreen] puts [adapter] on the list of [rootView] and the
 * title on its collapsing toolbar; the items shown are noted for analytics through
 * [getAnalyticsItem] ([BaseFragment.trackWidgetView]) and sent when the screen pauses.
 */
interface ListScreen {
    /** The screen's view, in which the list and its toolbar are looked up. */
    val rootView: View?

    /** Whether the list takes the focus once it is set up. */
    var shouldRequestFocus: Boolean

    val adapter: RecyclerView.Adapter<*>

    /** Notes the list's shown items; made by [createCollectionHelper]. */
    val collectionHelper: ShownItemsCollector

    /** The widget type and content id of the item at [itemPosition], or null to note nothing. */
    fun getAnalyticsItem(itemPosition: Int): Pair<WidgetType, Long>?

    fun createCollectionHelper(): ShownItemsCollector = ShownItemsCollector { getAnalyticsItem(it) }

    /** Sets the list up: its adapter, the toolbar's title [titleRes], and the noting of shown items. */
    fun setupListScreen(@StringRes titleRes: Int) {
        val root = rootView ?: return
        // A layout without a collapsing toolbar simply gets no title.
        root.firstOf(CollapsingToolbarLayout::class.java)?.title = root.context.getString(titleRes)
        // Without a RecyclerView in the tree, nothing is set up and no items are noted.
        val list = root.firstOf(RecyclerView::class.java) ?: return
        // A layout manager set in the layout is kept.
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(root.context)
        list.adapter = adapter
        // Each call adds another scroll listener; the repeats it notes are harmless because the
        // noted set keeps each item once.
        collectionHelper.attach(list)
        if (shouldRequestFocus) list.requestFocus()
    }

    /** Notes the items shown when the screen comes back (the screen sent the earlier ones when it paused). */
    fun onListScreenResumed() = collectionHelper.collectShown()
}

/** Notes the items a list shows, each through [itemOf], as widget views of the screen. */
class ShownItemsCollector(private val itemOf: (Int) -> Pair<WidgetType, Long>?) {
    private var list: RecyclerView? = null

    fun attach(list: RecyclerView) {
        this.list = list
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This runs on every scroll step and after layout changes that move the visible range.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = collectShown()
        })
    }

    /** Notes each item wholly on screen. */
    fun collectShown() {
        // Only a LinearLayoutManager (or a subclass of it) is read; any other manager notes
        // nothing.
        val manager = list?.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstCompletelyVisibleItemPosition()
        val last = manager.findLastCompletelyVisibleItemPosition()
        // NO_POSITION means no item is wholly visible, for example a single item taller than the
        // list, so nothing is noted.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..last) {
            itemOf(position)?.let { (type, id) -> BaseFragment.trackWidgetView(type, id) }
        }
    }
}

/** The first view of [type] in this view's tree (the view itself included). */
internal fun <V : View> View.firstOf(type: Class<V>): V? {
    // The search is depth-first: each child's subtree is searched before its next sibling.
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOf(type)?.let { return it }
    return null
}
