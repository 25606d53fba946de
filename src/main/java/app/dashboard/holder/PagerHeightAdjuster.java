/*
 * Resizes a ViewPager2 to the height of its visible page, blending between the current and next
 * page's measured heights as the user scrolls. Assigning a pager through setPager registers the
 * scroll callback, which calls updatePagerHeight with each position and offset. That method finds
 * the pages through the pager's inner RecyclerView, measures them, and attaches a global-layout
 * listener to both so the height is recomputed when they lay out again. The last listener and its
 * two views are kept so that the next scroll can detach it first.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function0;

public final class PagerHeightAdjuster {

    /**
     * A single instance for the adjuster's lifetime, so the same object can be unregistered when
     * the pager changes.
     */
    private final ViewPager2.OnPageChangeCallback pageScrollListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            updatePagerHeight(position, positionOffset);
        }
    };

    private ViewPager2 pager;

    /**
     * These three are set together in updatePagerHeight. While layoutListener is non-null,
     * layoutCurrent is the page it was added to, and layoutNext is the second page or null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View layoutCurrent;
    private View layoutNext;

    public final ViewPager2 getPager() {
        return this.pager;
    }

    /**
     * Passing the current pager does nothing, which avoids a second registration; passing null
     * only detaches from the old pager.
     */
    public final void setPager(ViewPager2 newPager) {
        if (!Intrinsics.areEqual(this.pager, newPager)) {
            ViewPager2 viewPager2 = this.pager;
            if (viewPager2 != null) {
                viewPager2.unregisterOnPageChangeCallback(this.pageScrollListener);
            }

            this.pager = newPager;
            if (newPager != null) {
                newPager.registerOnPageChangeCallback(this.pageScrollListener);
            }

        }
    }

    /**
     * Returns null unless the pager's first child is a RecyclerView with a LinearLayoutManager.
     * When it returns null, updatePagerHeight leaves the height alone.
     */
    private final LinearLayoutManager findLinearLayoutManager() {
        ViewPager2 viewPager2 = this.pager;
        View child = viewPager2 != null ? viewPager2.getChildAt(0) : null;
        RecyclerView recyclerView = child instanceof RecyclerView ? (RecyclerView) child : null;
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    public final LinearLayoutManager updatePagerHeight(int position, float positionOffset) {
        LinearLayoutManager linearLayoutManager = this.findLinearLayoutManager();
        if (linearLayoutManager != null) {
            // A page not attached at this position gives null, and the update is skipped.
            final View current = linearLayoutManager.findViewByPosition(position);
            if (current != null) {
                // Null on the last page or when the next page is not laid out; the height then
                // follows the current page alone.
                final View next = linearLayoutManager.findViewByPosition(position + 1);
                // Interpolates the pager height between the current and the next page while scrolling
                final class HeightUpdater extends Lambda implements Function0 {
                    HeightUpdater() {
                        super(0);
                    }

                    @Override
                    public final ViewPager2 invoke() {
                        ViewPager2 pager = PagerHeightAdjuster.this.getPager();
                        if (pager != null) {
                            PagerHeightAdjuster adjuster = PagerHeightAdjuster.this;
                            int currentViewHeight = PagerHeightAdjuster.measureHeight(adjuster, current);
                            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                            // Example: with the current page at 400 px, the next at 600 px and
                            // offset 0.25, this gives 400 + (int)(200 * 0.25) = 450. With the next
                            // page at 300 px and offset 0.5, it gives 400 + (int)(-50.0) = 350.
                            int height = next != null ?
                                    currentViewHeight + (int) ((float) (PagerHeightAdjuster.measureHeight(adjuster, next) - currentViewHeight) * positionOffset)
                                    : currentViewHeight;
                            // Only a new height lays the pager out again: each layout runs this
                            // again (the listeners below), so setting the same height would never stop.
                            if (layoutParams.height != height) {
                                layoutParams.height = height;
                                pager.setLayoutParams(layoutParams);
                                pager.invalidate();
                            }
                        }
                        return pager;
                    }
                }
                Function0 updatePagerHeight = new HeightUpdater();

                // Each scroll callback creates a new listener tied to that call's pages and
                // offset.
                ViewTreeObserver.OnGlobalLayoutListener setMeasure = () -> invokeOnLayout(updatePagerHeight);

                    // The listener from the previous scroll callback is removed before a new one is added.
                    if (this.layoutListener != null) {
                        this.layoutCurrent.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                        if (this.layoutNext != null) {
                            this.layoutNext.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                        }
                    }
                    this.layoutListener = setMeasure;
                    this.layoutCurrent = current;
                    this.layoutNext = next;
                    current.getViewTreeObserver().addOnGlobalLayoutListener(setMeasure);
                    ViewTreeObserver viewTreeObserver = next != null ? next.getViewTreeObserver() : null;
                    if (viewTreeObserver != null) {
                        viewTreeObserver.addOnGlobalLayoutListener(setMeasure);
                    }

                // Also runs once right away, so the height tracks the scroll even if no layout
                // pass follows.
                updatePagerHeight.invoke();
            }
        }

        return linearLayoutManager;
    }

    public static final int measureHeight(PagerHeightAdjuster adjuster, View view) {
        return adjuster.measureContentHeight(view);
    }

    private final int measureContentHeight(View view) {
        // The width is fixed to the view's current width and the height is left unspecified, so
        // the result is the height the content wants at that width; a view not yet laid out is
        // measured at width 0.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    private static final void invokeOnLayout(Function0 setMeasure) {
        Intrinsics.checkNotNullParameter(setMeasure, "$setMeasure");
        setMeasure.invoke();
    }
}
