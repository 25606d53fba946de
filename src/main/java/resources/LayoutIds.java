/*
 * Holds layout resource ids to inflate, under the names the callers use.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class LayoutIds {
    /**
     * The two upper-case names are plain layout ids like the rest.
     */
    public static final int SETTINGS_CARD_DIALOG = R.layout.settings_card_dialog_fragment;
    public static final int SINGLE_BADGE_DIALOG = R.layout.single_badge_dialog_fragment;
    public static final int accessStatusActions = R.layout.access_status_actions;
    public static final int accessStatusLoading = R.layout.access_status_loading;
    /**
     * dialogPlasticCard and fragmentWalletDialog hold the same layout id. An edit to that layout
     * changes both dialogs, and code cannot tell them apart by layout id.
     */
    public static final int dialogPlasticCard = R.layout.access_card_dialog_fragment;
    public static final int fragmentWalletDialog = R.layout.access_card_dialog_fragment;
    public static final int itemAccessCardCreated = R.layout.item_access_card_created;
    public static final int itemAccessCardError = R.layout.item_access_card_error;
    public static final int itemAccessCardRequest = R.layout.item_access_card_request;
    public static final int itemCardState = R.layout.item_card_state;
    public static final int plasticCard = R.layout.plastic_card;
    public static final int sheetCardActions = R.layout.sheet_card_actions;
    public static final int sheetWalletCardOptions = R.layout.sheet_wallet_card_options;
}
