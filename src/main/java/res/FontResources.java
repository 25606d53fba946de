package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class FontResources {
    /**
     * Font ids; ResourcesCompat.getFont turns them into typefaces.
     */
    public static final int primaryFont = R.font.primary_font;
    public static final int secondaryFont = R.font.secondary_font;
    public static final int tertiaryFont = R.font.tertiary_font;
}
