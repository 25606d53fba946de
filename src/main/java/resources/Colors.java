package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Colors {
    /**
     * The names keep the underscored resource names; each field is the id of the colour with the
     * same name.
     */
    public static final int blink_highlight = R.color.blink_highlight;
    public static final int card_text = R.color.card_text;
    public static final int message_background = R.color.message_background;
    public static final int message_background_disabled = R.color.message_background_disabled;
}
