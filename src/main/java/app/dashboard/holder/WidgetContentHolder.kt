/*
 * Binds a dashboard widget made of a title, an optional value, a more button and a nested
 * RecyclerView of items. bind sets up the header from the widget type and dashboard type, then
 * bindRecycler picks a layout manager from widget.layout, attaches a WidgetAdapter and restores
 * the list's scroll state. Scroll state lives in the shared widgetScrollStates map, keyed by the
 * widget title or else its type name; the scroll listener writes to it and bindRecycler reads from
 * it. Fully visible items are reported both on scroll and whenever the analytics sender emits.
 * onRecycle removes the adapter and the listener.
 */
package app.dashboard.holder

import android.graphics.Rect
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AnalyticsEventSender
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.FocusLayoutManager
import entity.DashboardType
import dashboard.DashboardAdapter
import dashboard.WidgetAdapter
import dashboard.WidgetClickEvent
import util.ViewUtils
import layout.LayoutMode
import widget.Widget
import widget.WidgetContent
import resources.R
import snap.EdgeSnapHelper
import widget.WidgetType
import util.NumberUtils

/**
 * outerRecycledViewPool is set on every nested list this holder binds, so item views can be reused
 * across widgets.
 */
internal class WidgetContentHolder(
    item: View,
    private val onActionClickListener: DashboardAdapter.DashboardListener,
    private val outerRecycledViewPool: RecyclerView.RecycledViewPool,
    private val widgetScrollStates: MutableMap<String, Parcelable?>,
    private val dashboardType: DashboardType,
    lifecycleOwnerCallback: () -> LifecycleOwner,
    sendAnalyticsEvent: AnalyticsEventSender
) : BaseWidgetViewHolder(item) {

    /**
     * These lookups may be null, and bind skips the matching block in layouts that lack them; only
     * the recycler view is required.
     */
    private val titleView: TextView? = item.findViewById(R.id.widget_title)
    private val valueView: TextView? = item.findViewById(R.id.widget_value)
    private val moreButton: ImageView? = item.findViewById(R.id.widget_more_button)
    private val recyclerView: RecyclerView = item.findViewById(R.id.widget_recycler_view)
    private val containerLayout: FrameLayout? = item.findViewById(R.id.widget_container)
    private val focusLayoutManager: FocusLayoutManager =
        FocusLayoutManager.Builder().spacing(item.context.resources.getDimension(R.dimen.focus_item_spacing))
            .autoSelect(true)
            .layerCount(1)
            .build()
    /**
     * Holds the listener added by the latest bindRecycler so that it can be removed later.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        sendAnalyticsEvent.observe(lifecycleOwnerCallback()) {
            trackVisibleItems()
        }
    }

    override fun bind(
        widget: Widget,
        data: List<WidgetContent>,
        onHeaderClickListener: (WidgetClickEvent) -> Unit,
    ) {
        val hasHeader = widget.title != null || widget.type.titleRes != null
        // Only these four types, on the PROFILE dashboard and with a header, show the value and
        // use the profile title padding.
        val isProfileDashboard = hasHeader && widget.type in listOf(
            WidgetType.INVITATIONS,
            WidgetType.RESERVATIONS_ACTIVE,
            WidgetType.PARKING_USER_RESERVATIONS,
            WidgetType.BOOKINGS
        ) && dashboardType == DashboardType.PROFILE

        titleView?.apply {
            // An explicit title wins over the type's title resource.
            text = widget.title ?: (widget.type.titleRes?.let { itemView.context.getString(it) })
            // A content block is clickable only with more than one item, so one item gives false
            // and two give true.
            this.isClickable = if (widget.type == WidgetType.CONTENT_BLOCK) {
                data.size > 1
            } else widget.type.clickable
            ViewUtils.setVisible(this, hasHeader)

            val leftPadding = if (isProfileDashboard) {
                context.resources.getDimension(R.dimen.widget_title_padding_profile).toInt()
            } else {
                context.resources.getDimension(R.dimen.widget_title_padding).toInt()
            }
            // Only the left padding changes; top, end and bottom keep their current values.
            this.setPadding(leftPadding, this.paddingTop, this.paddingEnd, this.paddingBottom)

            if (this.isClickable) {
                setOnClickListener {
                    dispatchHeaderClick(onHeaderClickListener, widget, data, it)
                }
            } else {
                // Non-clickable titles get the header background colour instead of a click
                // listener.
                setBackgroundColor(context.getColor(R.color.widget_header_background))
            }
        }

        valueView?.apply {
            ViewUtils.setVisible(this, isProfileDashboard)
            this.text = "${widget.value}"
        }

        moreButton?.apply {
            // The same more-than-one-item rule used for the title applies here to content blocks.
            val showMore = if (widget.type == WidgetType.CONTENT_BLOCK) {
                data.size > 1
            } else {
                widget.type.hasMore()
            }
            this.visibility = if (showMore) {
                this.setOnClickListener {
                    dispatchWidgetClick(onHeaderClickListener, widget, it)
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }


        // Empty data hides the list and skips bindRecycler entirely.
        if (data.isNotEmpty()) {
            ViewUtils.show(recyclerView)
            bindRecycler(widget, data, onHeaderClickListener)
        } else {
            ViewUtils.hide(recyclerView)
        }
    }

    override fun onRecycle() {
        recyclerView.adapter = null
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    private fun dispatchHeaderClick(
        onHeaderClickListener: (WidgetClickEvent) -> Unit,
        widget: Widget,
        data: List<WidgetContent>,
        view: View
    ) {
        // For a content block the event carries its category (the widget title), otherwise the first item's
        // contentId. With empty data it is null.
        onHeaderClickListener.invoke(
            WidgetClickEvent(
                widget.type,
                if (data.firstOrNull() is WidgetContent.ContentBlock) {
                    widget.title // the category that the adapter opens (it reads the item as String)
                } else {
                    data.firstOrNull()?.contentId
                },
                sender = false
            )
        )
    }

    /**
     * A content block sends its title as the item, and every other type sends 0L; both use sender
     * = true, unlike the header click.
     */
    private fun dispatchWidgetClick(
        onHeaderClickListener: (WidgetClickEvent) -> Unit,
        widget: Widget,
        view: View
    ) {
        onHeaderClickListener.invoke(
            WidgetClickEvent(
                widget.type,
                if (widget.type == WidgetType.CONTENT_BLOCK) widget.title else 0L,
                sender = true
            )
        )
    }


    /**
     * Each call builds a new layout manager, so state saved from a previous layout is only
     * restored below.
     */
    private fun bindRecycler(widget: Widget, list: List<WidgetContent>, function: (WidgetClickEvent) -> Unit) {
        recyclerView.setRecycledViewPool(outerRecycledViewPool)
        recyclerView.layoutManager =
            when (widget.layout) {
                LayoutMode.HORIZONTAL ->
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                LayoutMode.HORIZONTAL_FULL ->
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                LayoutMode.HORIZONTAL_SMALL ->
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                LayoutMode.GROUPED -> {
                    GridLayoutManager(
                        recyclerView.context,
                        if (list.size > 1) 2 else 1
                    )
                }

                LayoutMode.VERTICAL_FULL ->
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

                // CUSTOM and a missing layout fall back to a horizontal list but, unlike the three
                // modes below, get no edge snapping.
                LayoutMode.CUSTOM, null ->
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            }


        // The edge snap helper is attached only for the three HORIZONTAL modes.
        if (widget.layout in listOf(
                LayoutMode.HORIZONTAL,
                LayoutMode.HORIZONTAL_FULL,
                LayoutMode.HORIZONTAL_SMALL
            )
        ) {
            EdgeSnapHelper(Gravity.START).attachTo(recyclerView)
        }

        val adapter = WidgetAdapter(
            widget,
            dashboardType,
            function,
            list,
            onActionClickListener
        )
        // The list goes to the adapter both through its constructor and through setItems.
        adapter.setItems(list)
        recyclerView.adapter = adapter

        // Scroll positions are kept per widget, keyed by its title or else its type name
        val savedState = widgetScrollStates[widget.title ?: widget.type.name]
        if (savedState != null) {
            // Restoring happens after the adapter is set, and it applies to the layout manager
            // just created.
            recyclerView.layoutManager?.onRestoreInstanceState(savedState)
        }
        // A new listener is added on each bind; the one from the previous bind is removed first
        // and on recycle, so only one stays attached.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, so grid layouts also match here
                // and get their state saved.
                val p = (
                        this@WidgetContentHolder.recyclerView.layoutManager as? FocusLayoutManager
                            ?: this@WidgetContentHolder.recyclerView.layoutManager as? LinearLayoutManager
                        )
                p?.onSaveInstanceState()?.let {
                    // The state is saved on every scroll callback, under the same key that
                    // bindRecycler restores from.
                    widgetScrollStates[widget.title ?: widget.type.name] = it
                }
                trackVisibleItems()
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    fun trackVisibleItems() {
        // Linear and grid managers pass this check; any other manager means nothing is reported.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // NO_POSITION is returned when no item is laid out, and in that case nothing is reported.
        if (NumberUtils.isNot(firstVisibleItemPosition, RecyclerView.NO_POSITION) &&
            NumberUtils.isNot(lastVisibleItemPosition, RecyclerView.NO_POSITION)
        ) {

            // The range is inclusive, so first 2 and last 4 checks positions 2, 3 and 4.
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val itemView = layoutManager.findViewByPosition(i)
                val hasCompletelyVisibleVertical = Rect()
                // Only items that are shown completely are reported
                if (itemView != null && itemView.getGlobalVisibleRect(hasCompletelyVisibleVertical) &&
                    itemView.height == hasCompletelyVisibleVertical.height() &&
                    itemView.width == hasCompletelyVisibleVertical.width()
                ) {
                    (recyclerView.adapter as WidgetAdapter).items.getOrNull(i)?.let { adapterItem ->
                        BaseFragment.trackWidgetView(
                            adapterItem.widgetType,
                            adapterItem.contentId ?: 0L
                        )
                    }
                }
            }
        }
    }

}
