package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class AppColors {
    /**
     * Colour ids: the value is resolved per configuration at lookup time.
     */
    public static final int cardBackground = R.color.cardBackground;
    public static final int loadingText = R.color.loadingText;
}
