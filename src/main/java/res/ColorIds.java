package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ColorIds {
    public static final int cardBackground = R.color.cardBackground;
    public static final int cardContent = R.color.cardContent;
    public static final int cardRequestBackground = R.color.cardRequestBackground;
}
