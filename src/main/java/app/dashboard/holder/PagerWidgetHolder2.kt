/*
 * Shows dashboard widget content as a swipeable pager with a dots indicator; subclasses supply the
 * pager, its adapter, the widget type and the indicator. bind fills the adapter with pages from
 * the first data item and restores the last selected page from the shared widgetScrollStates map,
 * which is keyed by widgetType.name. It then registers pageChangeListener, deferring that to the
 * next layout if the pager is not laid out yet. Each page selection saves the position, reports
 * the visible page and runs that page's adapter callback after a delay. onRecycle detaches the
 * adapter and the callback, so every bind should be paired with onRecycle before the holder is
 * bound again.
 */
package app.dashboard.holder

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.AnalyticsEventSender
import restaurantdata.RestaurantEntry as CardItem
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator
import dashboard.BaseWidgetPagerAdapter
import dashboard.WidgetClickEvent
import util.ViewUtils
import polls.PollEntry as HighlightItem
import widget.Widget
import widget.WidgetContent
import about.GuideEntry as SlideItem
import app.work.WorkLauncher.launchDelayedWork
import widget.WidgetType
import kotlin.time.Duration.Companion.milliseconds

abstract class PagerWidgetHolder2(
    item: View,
    private val widgetScrollStates: MutableMap<String, Parcelable?>,
    lifecycleOwnerCallback: () -> LifecycleOwner,
    sendAnalyticsEvent: AnalyticsEventSender
) : BaseWidgetViewHolder(item) {

    abstract val viewPager: ViewPager2
    abstract val pagerAdapter: BaseWidgetPagerAdapter<*>
    abstract val widgetType: WidgetType
    abstract val dotsIndicator: SwpWormDotsIndicator

    /**
     * Null unless a subclass overrides it; bind then skips the more-button setup.
     */
    open val moreButton: ImageView? = null

    /**
     * bind applies the offscreen page limit from the data only when a subclass sets this to true.
     */
    open val isOffscreenLimitEnabled: Boolean = false
    private val itemView: View = item

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The position is stored as a Bundle whose single key is also the type name, which
            // bind reads back with getInt; for example, selecting page 2 stores {name: 2}.
            widgetScrollStates[widgetType.name] = bundleOf(widgetType.name to position)
            trackVisiblePage()

            // The page's callback runs after a short delay
            val time = 350.milliseconds
            launchDelayedWork(time.inWholeMilliseconds) {
                // position is the selected page, so callbacks is looked up by page index; a
                // missing entry gives null and nothing runs.
                pagerAdapter.callbacks[position]?.invoke()
            }
        }
    }

    init {
        // The lifecycle owner is taken once, at construction, and each event re-checks which page
        // is fully visible.
        sendAnalyticsEvent.observe(lifecycleOwnerCallback()) {
            trackVisiblePage()
        }
    }

    override fun bind(
        widget: Widget,
        data: List<@JvmSuppressWildcards WidgetContent>,
        onHeaderClickListener: (WidgetClickEvent) -> Unit,
    ) {
        // Only the first data item is read, cast to PagerContent; with empty data both the limit
        // and the pages become null.
        val offscreenLimit: Int? = (data.firstOrNull() as WidgetContent.PagerContent?)?.offscreenPageLimit

        viewPager.apply {
            if (isOffscreenLimitEnabled && offscreenLimit != null) {
                offscreenPageLimit = offscreenLimit
            }
            val widgetPagerAdapter = pagerAdapter
            widgetPagerAdapter.pages = (data.firstOrNull() as WidgetContent.PagerContent?)?.pages
            this.adapter = widgetPagerAdapter

            // Before the first layout, or with a layout pending, restoring and registering wait
            // for the next layout pass; the listener removes itself so it runs only once.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        widgetScrollStates[widgetType.name]?.let {
                            // getInt gives 0 if the key is absent, which falls back to the first
                            // page.
                            val savedPosition = (it as Bundle).getInt(widgetType.name)
                            currentItem = savedPosition
                        }
                        // Registering after currentItem is restored means the restore itself does
                        // not reach pageChangeListener.
                        registerOnPageChangeCallback(pageChangeListener)
                    }
                })
            } else {
                widgetScrollStates[widgetType.name]?.let {
                    val savedPosition = (it as Bundle).getInt(widgetType.name)
                    currentItem = savedPosition
                }
                registerOnPageChangeCallback(pageChangeListener)
            }

            setPageTransformer { page, position -> applyPageTransform(page, position) }

            // This finds the RecyclerView child inside the ViewPager2, if one exists, and turns
            // off nested scrolling on it.
            val recyclerView = children.find { it is RecyclerView }
            (recyclerView as RecyclerView?)?.isNestedScrollingEnabled = false


            dotsIndicator.setViewPager2(this)

            moreButton?.apply {
                visibility = if (widget.type.hasMore()) {
                    this.setOnClickListener {
                        dispatchWidgetClick(onHeaderClickListener, widget, it)
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // The dots show only when the limit is above 1; a limit of 3 shows them, while a limit
            // of 1 or null hides them.
            ViewUtils.setVisible(dotsIndicator, ((offscreenLimit ?: 0) > 1))
        }
    }

    override fun onRecycle() {
        viewPager.apply {
            adapter = null
            unregisterOnPageChangeCallback(pageChangeListener)
        }
    }

    private fun applyPageTransform(page: View, position: Float) {
        val scaleFactor = 0.25f
        val baseScale = 0.75f
        // Pages shrink vertically with their distance from the centre: position 0 gives 1.0, ±0.5
        // gives 0.875, ±1 gives 0.75.
        page.scaleY = baseScale + (1 - kotlin.math.abs(position)) * scaleFactor
    }

    private fun dispatchWidgetClick(
        onHeaderClickListener: (WidgetClickEvent) -> Unit,
        widget: Widget,
        view: View
    ) {
        // Unlike a header click, this event always carries 0L and sender = true.
        onHeaderClickListener.invoke(
            WidgetClickEvent(
                widget.type,
                0L,
                sender = true
            )
        )
    }

    fun trackVisiblePage() {
        // The check uses the holder's root view, so it reports nothing while the pager is even
        // partly off screen.
        val hasCompletelyVisibleVertical = Rect()
        // Only a completely shown widget reports its current page
        if (itemView.getGlobalVisibleRect(hasCompletelyVisibleVertical) &&
            itemView.height == hasCompletelyVisibleVertical.height() &&
            itemView.width == hasCompletelyVisibleVertical.width()
        ) {
            val page =
                (pagerAdapter.pages?.getOrNull(viewPager.currentItem) ?: return)
            // Only the three imported entry types give an id; any other page is reported with 0L.
            val itemId = when (page) {
                is SlideItem -> {
                    page.id
                }

                is HighlightItem -> {
                    page.id
                }

                is CardItem -> {
                    page.id
                }

                else -> {
                    0L
                }
            }
            BaseFragment.trackWidgetView(widgetType, itemId ?: 0L)
        }
    }

}
