/*
 * Binds the onboarding dashboard widget, which is a paged carousel with a title header, a dots
 * indicator and a more button. The constructor looks up the views once and builds a WidgetAdapter2
 * for the pages. The PagerWidgetHolder2 base gets these back through the overridden getters. bind
 * hands off to the base bind first and then fills in the title. The widget type is fixed to
 * ONBOARDING, and the adapter is created with that type.
 */
package app.dashboard.holder;

import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.WidgetType;

import widget.Widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator;

import dashboard.DashboardAdapter;
import dashboard.WidgetAdapter2;
import dashboard.WidgetClickEvent;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import base.AnalyticsEventSender;

public final class OnboardingWidgetHolder extends PagerWidgetHolder2 {

    //region Properties
    private final TextView titleView;
    private final ViewPager2 viewPager;
    private final SwpWormDotsIndicator dotsIndicator;
    private final ImageView imageView;
    private final WidgetType guideType;
    private final WidgetAdapter2 adapter;
    //endregion

    //region Constructor
    public OnboardingWidgetHolder(final View item,
                                  final Function0 lifecycleOwnerCallback,
                                  DashboardAdapter.DashboardListener onActionClickListener,
                                  RecyclerView.RecycledViewPool outerRecycledViewPool,
                                  Map widgetScrollStates,
                                  AnalyticsEventSender sendAnalyticsEvent) {
        // Java requires the super call first, so the base constructor gets the scroll-state map,
        // lifecycle callback and analytics sender before the null checks below run.
        super(item, widgetScrollStates, lifecycleOwnerCallback, sendAnalyticsEvent);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(lifecycleOwnerCallback, "lifecycleOwnerCallback");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        Intrinsics.checkNotNullParameter(outerRecycledViewPool, "outerRecycledViewPool");
        Intrinsics.checkNotNullParameter(widgetScrollStates, "widgetScrollStates");
        Intrinsics.checkNotNullParameter(sendAnalyticsEvent, "sendAnalyticsEvent");

        // Views are looked up once and kept in final fields, so a rebind does no findViewById
        // calls.
        this.titleView = (TextView) item.findViewById(ViewIds.txtTitle);
        this.viewPager = (ViewPager2) item.findViewById(ViewIds.viewPager);
        this.dotsIndicator = (SwpWormDotsIndicator) item.findViewById(ViewIds.dotsIndicator);
        this.imageView = (ImageView) item.findViewById(ViewIds.btnMore);
        // getWidgetType() returns guideType, so this line must run before the adapter is built; in
        // the reverse order, the adapter would be given null.
        this.guideType = WidgetType.ONBOARDING;
        // The pages share the outer RecycledViewPool and send page actions to
        // onActionClickListener.
        this.adapter = new WidgetAdapter2(getWidgetType(), outerRecycledViewPool, onActionClickListener);
    }
    //endregion

    //region Helpers
    private static final void onHeaderClicked(Function1 onHeaderClickListener,
                                              Widget widget,
                                              View it) {
        // This is called by the title's click lambda from bind. It turns the widget info into a
        // WidgetClickEvent, with null and false as the other arguments, and invokes the header
        // listener with it.
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "$onHeaderClickListener");
        Intrinsics.checkNotNullParameter(widget, "$widget");
        onHeaderClickListener.invoke(new WidgetClickEvent(widget.getInfo(), null, false));
    }
    //endregion

    @Override
    public void bind(Widget widget, List data, final Function1 onHeaderClickListener) {
        Number title;
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");

        // The base bind runs first and runs whether or not a title resource exists.
        super.bind(widget, data, onHeaderClickListener);

        title = widget.getInfo().getTitleRes();
        // With no title resource, neither the text nor the listener is touched, so a recycled
        // holder shows what it had before.
        if (title != null) {
            int intValue = title.intValue();
            this.titleView.setText(intValue);
            // The listener is set only for clickable headers; a non-clickable header keeps any
            // listener left from an earlier bind.
            if (widget.getInfo().isHeaderClickable()) {
                this.titleView.setOnClickListener(view -> {
                    onHeaderClicked(onHeaderClickListener, widget, view);
                });
            }
        }
    }

    /**
     * These getters expose the constructor's views, type and adapter to the base class.
     */
    @Override // app.dashboard.holder.PagerWidgetHolder2
    public ImageView getMoreButton() {
        return this.imageView;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public ViewPager2 getViewPager() {
        return this.viewPager;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public WidgetType getWidgetType() {
        return this.guideType;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public SwpWormDotsIndicator getDotsIndicator() {
        return this.dotsIndicator;
    }

    @Override // app.dashboard.holder.PagerWidgetHolder2
    public WidgetAdapter2 getPagerAdapter() {
        return this.adapter;
    }
}
