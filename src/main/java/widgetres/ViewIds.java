/*
 * Re-exposes view ids from the app's R class as static constants, so a caller names a widget
 * layout's views through this class: the access cards, pagers and their dots indicator, the action
 * and more buttons, the state image, and the title, description, count, value, status and event
 * text fields.
 */
package widgetres;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ViewIds {
    public static final int accessCards = R.id.accessCards;
    public static final int btnAction = R.id.btnAction;
    public static final int btnMore = R.id.btnMore;
    public static final int dotsIndicator = R.id.dotsIndicator;
    public static final int gallery = R.id.gallery;
    public static final int imgState = R.id.imgState;
    public static final int lunchMenuPager = R.id.lunchMenuPager;
    public static final int txtCount = R.id.txtCount;
    public static final int txtDescription = R.id.txtDescription;
    public static final int txtEventDate = R.id.txtEventDate;
    public static final int txtEventSubtitle = R.id.txtEventSubtitle;
    public static final int txtEventTitle = R.id.txtEventTitle;
    public static final int txtStatusTitle = R.id.txtStatusTitle;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtValue = R.id.txtValue;
    public static final int viewPager = R.id.viewPager;
}
