package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class DimenTokens {
    /**
     * A dimension id; resolve it through Resources to get pixels.
     */
    public static final int bottomSheetCornerRadius = R.dimen.bottomSheetCornerRadius;
}
