package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Strings {
    /**
     * These are string resource ids; resolve them with getString before showing them.
     */
    public static final int closeButton = R.string.closeButton;
    public static final int connectionError = R.string.connectionError;
    public static final int free_count = R.string.free_count;
    public static final int timezone_label = R.string.timezone_label;
}
