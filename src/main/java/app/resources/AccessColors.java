package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class AccessColors {
    /**
     * Colour resource ids, not colour values; resolveColor turns them into ARGB ints.
     */
    public static final int background = R.color.background;
    public static final int label = R.color.label;
}
