package widgetres;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class IconIds {
    /**
     * Each constant copies an R.color id under the name callers already use.
     */
    public static final int statusGreen = R.color.statusGreen;
    public static final int statusNeutral = R.color.statusNeutral;
    public static final int statusOrange = R.color.statusOrange;
    public static final int statusRed = R.color.statusRed;
}
