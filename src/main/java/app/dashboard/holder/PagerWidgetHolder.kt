/*
 * Shows access cards in a horizontally paged carousel with a header title and an item count. The
 * views, the ACCESS widget type and the adapter are handed to PagerWidgetHolder2 through
 * overridden properties, and bind runs the superclass bind before styling the header. The
 * adapter's listener forwards card actions to the dashboard listener unchanged, except position
 * changes, which it resolves against the pager itself. The peek styling from setupPager is applied
 * only when the count exceeds one.
 */
package app.dashboard.holder

import widget.WidgetType
import widget.Widget
import widget.WidgetContent
import dashboard.AccessCardWidgetPagerAdapter
import dashboard.DashboardAdapter.DashboardListener
import dashboard.WidgetClickEvent
import entity.DashboardType
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.graphics.Rect
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.cards.CardProvider
import app.config.BuildingConfig
import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator
import dashboard.R
import base.AnalyticsEventSender
import util.ViewUtils
import kotlin.math.abs

internal class PagerWidgetHolder(
    item: View,
    lifecycleOwnerCallback: () -> LifecycleOwner,
    onActionClickListener: DashboardListener,
    widgetScrollStates: MutableMap<String, Parcelable?>,
    private val dashboardType: DashboardType,
    sendAnalyticsEvent: AnalyticsEventSender,
) : PagerWidgetHolder2(item, widgetScrollStates, lifecycleOwnerCallback, sendAnalyticsEvent) {

    companion object {
        /**
         * Gives the pager a peek layout where neighbouring pages show beside the current one,
         * shrunk and faded. It may run on every bind, so it clears earlier decorations; without
         * that, spacing would stack and the gap would grow.
         */
        fun setupPager(pager: ViewPager2) {
            // Keeps one page on each side laid out so the neighbours are visible beside the
            // current page.
            pager.offscreenPageLimit = 1
            pager.setPageTransformer { page, position ->
                val scalePos = abs(position)
                page.translationX =
                    -page.context.resources.getDimension(R.dimen.card_margin) * position

                page.scaleY = 1 - 0.15f * scalePos
                page.alpha = 0.5f + (1 - scalePos)
            }

            while (pager.itemDecorationCount > 0) {
                pager.removeItemDecorationAt(0)
            }

            pager.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val pageSpacing = pager.context.resources
                    .getDimension(R.dimen.card_access_badge_tab_divider).toInt()

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Each page gets pageSpacing on both sides, so two adjacent pages are
                    // separated by twice that value.
                    outRect.left = pageSpacing
                    outRect.right = pageSpacing
                }
            })
        }
    }

    private val headerTitle: TextView = item.findViewById(R.id.title)
    private val countText: TextView = item.findViewById(R.id.tvCount)
    override val viewPager: ViewPager2 = item.findViewById(R.id.pagerAccessCard)
    override val dotsIndicator: SwpWormDotsIndicator = item.findViewById(R.id.dotsIndicatorWormAccessCard)
    override val widgetType: WidgetType = WidgetType.ACCESS

    /**
     * Only onPositionChanged does work of its own; every other callback passes its arguments
     * straight to onActionClickListener.
     */
    override val pagerAdapter = AccessCardWidgetPagerAdapter(
        widgetType,
        object : DashboardListener() {
            override fun onPositionChanged(currentItemPosition: Int, callback: () -> Unit) {
                // Selecting a page that isn't current scrolls the pager to it and drops the
                // callback; only the current page runs the callback.
                if (viewPager.currentItem != currentItemPosition) {
                    viewPager.currentItem = currentItemPosition
                } else {
                    callback()
                }
            }

            override fun onWalletCardClicked(
                accessCardProvider: CardProvider,
                extras: FragmentNavigator.Extras?,
            ) {
                onActionClickListener.onWalletCardClicked(accessCardProvider, extras)
            }

            override fun onAddLicensePlateClicked() {
                onActionClickListener.onAddLicensePlateClicked()
            }

            override fun onGeneratedCardClicked(
                accessCardProvider: CardProvider,
                extras: FragmentNavigator.Extras?,
            ) {
                onActionClickListener.onGeneratedCardClicked(accessCardProvider, extras)
            }

            override fun onIssueCardClicked(accessCardProvider: CardProvider) {
                onActionClickListener.onIssueCardClicked(accessCardProvider)
            }

            override fun onParkingCardClicked() {
                onActionClickListener.onParkingCardClicked()
            }

            override fun onPlasticCardClicked(extras: FragmentNavigator.Extras?) {
                onActionClickListener.onPlasticCardClicked(extras)
            }

            override fun onSwitchActiveBadgeClicked() {
                onActionClickListener.onSwitchActiveBadgeClicked()
            }
        })


    override fun bind(widget: Widget, data: List<WidgetContent>, onHeaderClickListener: (WidgetClickEvent) -> Unit) {
        super.bind(widget, data, onHeaderClickListener)

        with (headerTitle) {
            // The header is configured only when the widget type has a title; otherwise its text,
            // padding and the count are left untouched.
            widget.type.titleRes?.let {
                setText(it)
                if (widget.type.isHeaderClickable) {
                    setOnClickListener { onHeaderClickListener.invoke(WidgetClickEvent(widget.type, null, false)) }
                }

                // True only on the PROFILE dashboard when isSlgFamily is false; it picks the
                // smaller col_margin_s start padding and shows the count.
                val isMainboardAccessContent = dashboardType == DashboardType.PROFILE && !BuildingConfig.isSlgFamily()

                setPadding(
                    context.resources.getDimension(
                        when (isMainboardAccessContent) {
                            true -> R.dimen.col_margin_s
                            else -> R.dimen.col_margin
                        }
                    ).toInt(),
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )

                ViewUtils.setVisible(countText, isMainboardAccessContent)
                // The first entry, if any, must be a Count or the cast throws; an empty list or a
                // null count sets the text to null.
                countText.setText((data.firstOrNull() as WidgetContent.Count?)?.count?.toString())

                // Hides the header in isSlgFamily builds on MAINBOARD, after its text and padding
                // have been set.
                if (BuildingConfig.isSlgFamily() && dashboardType == DashboardType.MAINBOARD) {
                    ViewUtils.hide(this)
                }
            }
        }

        (data.firstOrNull() as WidgetContent.Count?)?.count?.let { count ->
            if (count > 1) {
                // With a single card or no Count entry, setupPager isn't called here.
                setupPager(viewPager)
            }
        }
    }

}
