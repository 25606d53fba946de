package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class LayoutIds {
    public static final int SETTINGS_CARD_DIALOG = R.layout.settings_card_dialog_fragment;
    public static final int SINGLE_BADGE_DIALOG = R.layout.single_badge_dialog_fragment;
    public static final int dialogPlasticCard = R.layout.dialog_plastic_card;
    public static final int fragmentWalletDialog = R.layout.fragment_wallet_dialog;
    public static final int itemCardState = R.layout.item_card_state;
    public static final int sheetCardActions = R.layout.sheet_card_actions;
    public static final int sheetWalletCardOptions = R.layout.sheet_wallet_card_options;
}
