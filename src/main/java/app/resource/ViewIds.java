/*
 * Holds view ids from R.id under plain constant names; each constant carries the same int as its
 * R.id field, so findViewById with either finds the same view.
 */
package app.resource;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ViewIds {
    public static final int arrowIcon = R.id.arrowIcon;
    public static final int descriptionText = R.id.descriptionText;
    public static final int divider = R.id.divider;
    public static final int expandedLayout = R.id.expandedLayout;
    public static final int headerLayout = R.id.headerLayout;
    public static final int imageList = R.id.imageList;
    public static final int priceText = R.id.priceText;
    public static final int titleText = R.id.titleText;
}
