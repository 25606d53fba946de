/*
 * Holds dimension resource ids. Each value is the id, not a size, so pixels still have to be read
 * through Resources, for example with getDimensionPixelSize.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class DimenIds {
    public static final int labelPaddingBottom = R.dimen.labelPaddingBottom;
    public static final int labelPaddingTop = R.dimen.labelPaddingTop;
    public static final int pageOffset = R.dimen.pageOffset;
    public static final int pageSpacing = R.dimen.pageSpacing;
    public static final int dotsIndicatorBottomMargin = R.dimen.dotsIndicatorBottomMargin;
}
