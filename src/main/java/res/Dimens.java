package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Dimens {
    /**
     * These are dimension ids; read them through Resources to get pixels.
     */
    public static final int diagonalFrameMaxHeight = R.dimen.diagonalFrameMaxHeight;
    public static final int titleImageMinHeight = R.dimen.titleImageMinHeight;
}
