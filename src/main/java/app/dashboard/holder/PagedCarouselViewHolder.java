/*
 * Runs a dashboard carousel of pages in a ViewPager2, with a dots indicator, a title and a more
 * button. The holder supplies these views and a CarouselPagerAdapter to the base
 * PagerWidgetHolder2 through overridden getters. bind lets the base class bind first, then sets
 * the title and its click handling. Only when there is more than one page does it add a page
 * transformer and a spacing decoration. The adapter is created once per holder and reused across
 * binds.
 */
package app.dashboard.holder;

import resources.DimenIds;
import resources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.WidgetType;

import widget.Widget;
import widget.WidgetContent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator;

import dashboard.CarouselPagerAdapter;
import dashboard.DashboardAdapter;
import dashboard.WidgetClickEvent;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import base.AnalyticsEventSender;

import kotlin.collections.CollectionsKt;

import util.ViewUtils;

public final class PagedCarouselViewHolder extends PagerWidgetHolder2 {
    private final CarouselPagerAdapter adapter;
    private final TextView countText;
    private final SwpWormDotsIndicator dotsIndicator;
    private final ImageView imageView;
    private final ViewPager2 pager;
    /**
     * One adjuster per holder, created with the holder and handed the pager on each bind.
     */
    private final PagerHeightAdjuster heightAdjuster = new PagerHeightAdjuster();
    private final WidgetType widgetType;

    public PagedCarouselViewHolder(View itemView, Function0 lifecycleOwnerCallback, DashboardAdapter.DashboardListener onActionClickListener, RecyclerView.RecycledViewPool outerRecycledViewPool, Map widgetScrollStates, AnalyticsEventSender sendAnalyticsEvent) {
        super(itemView, widgetScrollStates, lifecycleOwnerCallback, sendAnalyticsEvent);
        Intrinsics.checkNotNullParameter(itemView, "item");
        Intrinsics.checkNotNullParameter(lifecycleOwnerCallback, "lifecycleOwnerCallback");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        Intrinsics.checkNotNullParameter(outerRecycledViewPool, "outerRecycledViewPool");
        Intrinsics.checkNotNullParameter(widgetScrollStates, "widgetScrollStates");
        Intrinsics.checkNotNullParameter(sendAnalyticsEvent, "sendAnalyticsEvent");
        View titleView = itemView.findViewById(ViewIds.txtPagerTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.countText = (TextView) titleView;
        View pagerView = itemView.findViewById(ViewIds.viewPager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(...)");
        this.pager = (ViewPager2) pagerView;
        View indicatorView = itemView.findViewById(ViewIds.dotsIndicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(...)");
        this.dotsIndicator = (SwpWormDotsIndicator) indicatorView;
        this.imageView = (ImageView) itemView.findViewById(ViewIds.imgMore);
        // Fixed to WidgetType.POLLS for every instance, whatever widget is later bound.
        this.widgetType = WidgetType.POLLS;
        this.adapter = new CarouselPagerAdapter(lifecycleOwnerCallback, outerRecycledViewPool, onActionClickListener);
    }

    /**
     * Header click handler: reports the bound widget's config as a WidgetClickEvent with a null
     * second value and false.
     */
    private static final void bind$lambda$0(Function1 onHeaderClickListener, Widget widget, View view) {
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "$onHeaderClickListener");
        Intrinsics.checkNotNullParameter(widget, "$widget");
        onHeaderClickListener.invoke(new WidgetClickEvent(widget.getConfig(), null, false));
    }

    private final void setupPager(ViewPager2 viewPager) {
        // Keeps one page on each side laid out, so the neighbours can be drawn by the transformer
        // next to the current page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public final void transformPage(View view, float position) {
                PagedCarouselViewHolder.setupPager$lambda$9(view, position);
            }
        });
        // All existing decorations are removed before a new one is added, so binding the same
        // holder again does not stack the spacing. RecyclerView adds up the offsets of every
        // decoration, so two decorations would give each page twice the right gap.
        while (viewPager.getItemDecorationCount() > 0) {
            viewPager.removeItemDecorationAt(0);
        }
        viewPager.addItemDecoration(new PageSpacingDecoration(viewPager));
    }

    private static final void setupPager$lambda$9(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        Context context = page.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int pageMarginRes = DimenIds.pageOffset;
        // Each page is shifted against its scroll position by the pageOffset dimension: left by
        // one offset at position 1, right by one at -1, not at all at 0. Alpha is 1.5 minus the
        // distance, for example 0.5 at position ±1 and 1.0 at ±0.5.
        page.setTranslationX((-1) * context.getResources().getDimension(pageMarginRes) * position);
        page.setAlpha((1 - Math.abs(position)) + 0.5f);
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        super.bind(widget, content, onHeaderClickListener);
        ViewUtils.reset(getDotsIndicator());
        Number titleResId = widget.getConfig().getTitleResId();
        // The title and, for a clickable config, the header click listener are only set when the
        // config has a title resource.
        if (titleResId != null) {
            int titleRes = titleResId.intValue();
            this.countText.setText(titleRes);
            if (widget.getConfig().isClickable()) {
                this.countText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PagedCarouselViewHolder.bind$lambda$0(onHeaderClickListener, widget, view);
                    }
                });
            }
        }
        // The holder's one height adjuster is attached to the pager; a later bind attaches nothing more.
        heightAdjuster.setPager(getViewPager());
        // firstOrNull accepts an empty list. No content, or a page count of 0 or 1, returns before
        // the pager is set up. Only a carousel with at least two pages gets the transformer and
        // spacing.
        WidgetContent.PagedContent pagedContent = (WidgetContent.PagedCarouselContent) CollectionsKt.firstOrNull(content);
        Integer pageCount = pagedContent != null ? pagedContent.getPageCount() : null;
        if (pageCount == null || pageCount.intValue() <= 1) {
            return;
        }
        setupPager(getViewPager());
    }

    @Override
    public CarouselPagerAdapter getPagerAdapter() {
        return this.adapter;
    }

    @Override
    public SwpWormDotsIndicator getDotsIndicator() {
        return this.dotsIndicator;
    }

    @Override
    public ImageView getMoreButton() {
        return this.imageView;
    }

    @Override
    public ViewPager2 getViewPager() {
        return this.pager;
    }

    @Override
    public WidgetType getWidgetType() {
        return this.widgetType;
    }

    /** Adds a fixed gap to the right of every page. */
    static final class PageSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel width of the gap, read once from the pageSpacing dimension and cut to an int.
         */
        private final int spacing;

        PageSpacingDecoration(ViewPager2 viewPager) {
            this.spacing = (int) viewPager.getContext().getResources().getDimension(DimenIds.pageSpacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // Only the right edge gets the gap, and every page gets it, the last one included.
            outRect.right = this.spacing;
        }
    }

}
