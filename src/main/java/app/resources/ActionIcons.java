package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ActionIcons {
    /**
     * Drawable ids; pass them to setImageResource or ContextCompat.getDrawable.
     */
    public static final int notice = R.drawable.notice;
    public static final int warning = R.drawable.warning;
}
