package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class BookingStrings {
    /**
     * To rename a string resource, change only the right-hand side here.
     */
    public static final int firstButtonLabel = R.string.firstButtonLabel;
    public static final int secondButtonLabel = R.string.secondButtonLabel;
}
