/*
 * Holds drawable resource ids under camel-case names, for example closeIcon pointing at
 * close_icon.
 */
package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Drawables {
    public static final int closeIcon = R.drawable.close_icon;
    public static final int contentBackground = R.drawable.content_background;
    public static final int homeIndicator = R.drawable.home_indicator;
    /**
     * These two constants keep the resource's own snake-case name.
     */
    public static final int ic_info = R.drawable.ic_info;
    public static final int icn_calendar = R.drawable.icn_calendar;
}
