/*
 * Re-exposes drawable ids from the app's R class as static constants: three gallery images plus an
 * alternative third, and one status icon each for green, orange and red.
 */
package widgetres;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceIds {
    public static final int galleryFirst = R.drawable.gallery_first;
    public static final int gallerySecond = R.drawable.gallery_second;
    public static final int galleryThird = R.drawable.gallery_third;
    public static final int galleryThirdAlternative = R.drawable.gallery_third_alternative;
    public static final int iconStatusGreen = R.drawable.icon_status_green;
    public static final int iconStatusOrange = R.drawable.icon_status_orange;
    public static final int iconStatusRed = R.drawable.icon_status_red;
}
