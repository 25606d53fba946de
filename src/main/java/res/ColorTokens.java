/*
 * Holds colour resource ids as int constants, each pointing at the R.color entry of the same name.
 */
package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ColorTokens {
    /**
     * Each value is a resource id, not a colour. It must be resolved against a Context, for
     * example with ContextCompat.getColor, before it is used for painting.
     */
    public static final int colorBackground = R.color.colorBackground;
    public static final int colorCardBackground = R.color.colorCardBackground;
    public static final int colorDisabled = R.color.colorDisabled;
    public static final int colorDisabledText = R.color.colorDisabledText;
    public static final int colorDivider = R.color.colorDivider;
    public static final int colorInfoGreen = R.color.colorInfoGreen;
    public static final int colorInfoOrange = R.color.colorInfoOrange;
    public static final int colorInfoRed = R.color.colorInfoRed;
    public static final int colorInputBackground = R.color.colorInputBackground;
    public static final int colorPrimary4 = R.color.colorPrimary4;
    public static final int colorSecond4Text = R.color.colorSecond4Text;
    public static final int colorSemiTransparent = R.color.colorSemiTransparent;
    public static final int colorSignature = R.color.colorSignature;
    public static final int colorText = R.color.colorText;
    public static final int colorTransparent = R.color.colorTransparent;
    public static final int colorWhite = R.color.colorWhite;
    /**
     * These last two names drop the color prefix but still point at resources with exactly these
     * names.
     */
    public static final int detailBackground = R.color.detailBackground;
    public static final int toolbarTitle = R.color.toolbarTitle;
}
