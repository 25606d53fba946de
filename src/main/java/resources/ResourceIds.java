/*
 * Names view ids from R.id for callers, each field copying the id of the same name. dotsIndicator,
 * imgPlaceholder and viewPager hold the same ids as the fields of those names in ViewIds.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceIds {
    public static final int blurView = R.id.blurView;
    public static final int cardView = R.id.cardView;
    public static final int deleteButton = R.id.deleteButton;
    public static final int dotsIndicator = R.id.dotsIndicator;
    public static final int imageView = R.id.imageView;
    public static final int imgPlaceholder = R.id.imgPlaceholder;
    public static final int progressBar = R.id.progressBar;
    public static final int viewPager = R.id.viewPager;
}
