package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class AccessCardProvider {
    /**
     * The names match the view ids exactly; each value is the id itself.
     */
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int img_company = R.id.img_company;
}
