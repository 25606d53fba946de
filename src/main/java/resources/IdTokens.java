package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class IdTokens {
    // the sheet container of material's BottomSheetDialog
    public static final int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
    /**
     * The rest are this app's own ids; only bottomSheet comes from the material library's R.
     */
    public static final int dropdownItemText = R.id.dropdownItemText;
    public static final int dropdownText = R.id.dropdownText;
    public static final int hintLabel = R.id.hintLabel;
    public static final int inputEditText = R.id.inputEditText;
    public static final int inputLayout = R.id.inputLayout;
    public static final int messageText = R.id.messageText;
    public static final int secondaryInputLayout = R.id.secondaryInputLayout;
}
