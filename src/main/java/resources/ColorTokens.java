package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ColorTokens {
    /**
     * Shares its class name with res.ColorTokens, so imports must pick the package.
     */
    public static final int avatarBackground = R.color.avatarBackground;
    public static final int avatarText = R.color.avatarText;
}
