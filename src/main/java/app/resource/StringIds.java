package app.resource;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class StringIds {
    /**
     * Resource ids can change between builds, so persist names, never ids.
     */
    public static final int showMoreCount = R.string.showMoreCount;
}
