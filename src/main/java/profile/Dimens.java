package profile;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Dimens {
    /**
     * These are R.dimen ids, not sizes; they must be resolved through resources.
     */
    public static final int cardRadius = R.dimen.cardRadius;
    public static final int expandedCardRadius = R.dimen.expandedCardRadius;
}
