package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class StringTokens {
    /**
     * A string resource id; resolve it through Resources for the text.
     */
    public static final int longHintPlaceholder = R.string.longHintPlaceholder;
}
