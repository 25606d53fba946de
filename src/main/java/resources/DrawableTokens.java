package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class DrawableTokens {
    /**
     * The camel case name for the avatar_placeholder drawable.
     */
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
}
