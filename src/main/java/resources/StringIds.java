/*
 * Names string resource ids for callers, each field copying the R.string id of the same name.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class StringIds {
    /**
     * These fields hold ids, not text. The text is looked up from the id through the app's
     * resources when it is shown.
     */
    public static final int availableAssets = R.string.availableAssets;
    public static final int reservationSpotAt = R.string.reservationSpotAt;
    public static final int reservationStarted = R.string.reservationStarted;
    public static final int reservationStartsOn = R.string.reservationStartsOn;
    public static final int stateHigh = R.string.stateHigh;
    public static final int stateLow = R.string.stateLow;
    public static final int stateNone = R.string.stateNone;
}
