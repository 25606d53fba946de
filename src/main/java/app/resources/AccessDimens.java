package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class AccessDimens {
    /**
     * Dimension resource ids; getDimensionPixelSize converts them to pixels for the current
     * density.
     */
    public static final int iconSize = R.dimen.iconSize;
    public static final int labelPadding = R.dimen.labelPadding;
}
