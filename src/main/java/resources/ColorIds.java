/*
 * Holds colour resource ids as int constants, each pointing at the R.color entry of the same name;
 * each is resolved to a colour against a Context.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ColorIds {
    public static final int cardBackground = R.color.cardBackground;
    public static final int cardContent = R.color.cardContent;
    /**
     * ItemCategory uses cardDefault, cardError, cardInactive and cardWarning as its card
     * backgrounds, so changing one of these resources recolours those card states.
     */
    public static final int cardDefault = R.color.cardDefault;
    public static final int cardError = R.color.cardError;
    public static final int cardInactive = R.color.cardInactive;
    public static final int cardRequestBackground = R.color.cardRequestBackground;
    public static final int cardStateText = R.color.cardStateText;
    public static final int cardWarning = R.color.cardWarning;
    public static final int dialogTheme = R.color.dialogTheme;
    public static final int highlight = R.color.highlight;
    public static final int issuingAnimationFill = R.color.issuingAnimationFill;
    public static final int outlineDefault = R.color.outlineDefault;
    public static final int outlineMatch = R.color.outlineMatch;
    public static final int plasticCardBackground = R.color.plasticCardBackground;
    public static final int plasticCardText = R.color.plasticCardText;
    public static final int stateHigh = R.color.stateHigh;
    public static final int stateLow = R.color.stateLow;
    public static final int stateNone = R.color.stateNone;
    /**
     * This constant keeps the resource's snake-case name.
     */
    public static final int track_background = R.color.track_background;
}
