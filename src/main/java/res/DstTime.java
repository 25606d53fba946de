/*
 * Holds view ids, each named exactly as its R.id entry, so findViewById(DstTime.toolbar) finds the
 * same view as R.id.toolbar.
 */
package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class DstTime {
    public static final int appBar = R.id.appBar;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int contentFrame = R.id.contentFrame;
    public static final int diagonalOverlay = R.id.diagonalOverlay;
    public static final int headerContent = R.id.headerContent;
    public static final int titleImage = R.id.titleImage;
    public static final int toolbar = R.id.toolbar;
}
