package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class DrawableIds {
    /**
     * Camel case names for underscored drawable files, such as badge_background.
     */
    public static final int badgeBackground = R.drawable.badge_background;
    public static final int badgeBackgroundAlternative = R.drawable.badge_background_alternative;
    public static final int parkingCardImage = R.drawable.parking_card_image;
}
