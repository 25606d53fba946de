package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ColorIds {
    public static final int issuingAnimationFill = R.color.issuingAnimationFill;
    public static final int plasticCardBackground = R.color.plasticCardBackground;
    public static final int plasticCardText = R.color.plasticCardText;
    public static final int track_background = R.color.track_background;
}
