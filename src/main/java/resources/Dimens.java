package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Dimens {
    /**
     * Shares its class name with res.Dimens; the package decides which one an import gets.
     */
    public static final int brivo_logo_width = R.dimen.brivo_logo_width;
    public static final int card_margin = R.dimen.card_margin;
    public static final int message_card_height = R.dimen.message_card_height;
    public static final int overlay_height = R.dimen.overlay_height;
}
