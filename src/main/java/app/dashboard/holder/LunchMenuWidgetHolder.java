/*
 * Binds the lunch-menu widget as a paged carousel with a dots indicator. It hands the
 * PagerWidgetHolder2 base its pager, indicator, widget type and a LunchMenuAdapter through the
 * overridden getters. It overrides neither bind nor getMoreButton, so binding is left entirely to
 * the base class. The adapter gets the dashboard type and lifecycle callback on top of the shared
 * view pool and the action listener.
 */
package app.dashboard.holder;

import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.WidgetType;

import entity.DashboardType;

import dashboard.DashboardAdapter;
import dashboard.LunchMenuAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import base.AnalyticsEventSender;

public final class LunchMenuWidgetHolder extends PagerWidgetHolder2 {

    //region Properties
    private final ViewPager2 viewPager;
    private final SwpWormDotsIndicator dotsIndicator;
    private final WidgetType widgetType;
    private final LunchMenuAdapter adapter;
    //endregion

    //region Constructor
    public LunchMenuWidgetHolder(final View item,
                                 DashboardType dashboardType,
                                 final Function0 lifecycleOwnerCallback,
                                 DashboardAdapter.DashboardListener onActionClickListener,
                                 RecyclerView.RecycledViewPool outerRecycledViewPool,
                                 Map widgetScrollStates,
                                 AnalyticsEventSender sendAnalyticsEvent) {
        // Java requires the super call first, so the base constructor already holds these
        // arguments when the null checks below run.
        super(item, widgetScrollStates, lifecycleOwnerCallback, sendAnalyticsEvent);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(dashboardType, "dashboardType");
        Intrinsics.checkNotNullParameter(lifecycleOwnerCallback, "lifecycleOwnerCallback");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        Intrinsics.checkNotNullParameter(outerRecycledViewPool, "outerRecycledViewPool");
        Intrinsics.checkNotNullParameter(widgetScrollStates, "widgetScrollStates");
        Intrinsics.checkNotNullParameter(sendAnalyticsEvent, "sendAnalyticsEvent");

        // The pager is looked up under the lunchMenuPager id, not the viewPager id.
        this.viewPager = (ViewPager2) item.findViewById(ViewIds.lunchMenuPager);
        this.dotsIndicator = (SwpWormDotsIndicator) item.findViewById(ViewIds.dotsIndicator);
        this.widgetType = WidgetType.LUNCHMENU;
        // dashboardType reaches only the adapter; the holder keeps no reference to it.
        this.adapter = new LunchMenuAdapter(
                dashboardType,
                lifecycleOwnerCallback,
                outerRecycledViewPool,
                onActionClickListener);
    }
    //endregion

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public ViewPager2 getViewPager() {
        return this.viewPager;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public WidgetType getWidgetType() {
        return this.widgetType;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public SwpWormDotsIndicator getDotsIndicator() {
        return this.dotsIndicator;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public LunchMenuAdapter getPagerAdapter() {
        return this.adapter;
    }
}
