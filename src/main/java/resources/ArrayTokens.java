package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ArrayTokens {
    /**
     * An array id; read it through Resources, for example with obtainTypedArray.
     */
    public static final int avatarColors = R.array.avatarColors;
}
