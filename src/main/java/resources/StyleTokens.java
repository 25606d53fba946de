package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class StyleTokens {
    /**
     * A style resource id, for parameters that take a theme or style id.
     */
    public static final int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
}
