package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceIds {
    public static final int blurView = R.id.blurView;
}
