package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class PacketUtils {
    /**
     * A colour id, separate from the R.color.toolbarTitle in ColorTokens.
     */
    public static final int toolbar_title = R.color.toolbar_title;
}
