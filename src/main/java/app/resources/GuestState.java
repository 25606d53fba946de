/*
 * Holds layout resource ids under the names callers use, each constant named exactly like its
 * layout file in res/layout and holding the same int as its R.layout field, so inflating with
 * either gives the same layout.
 */
package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class GuestState {
    /**
     * Constants are sorted by layout file name rather than grouped by screen, so the dialog
     * layouts sit among the row and parking layouts.
     */
    public static final int access_card_dialog_fragment = R.layout.access_card_dialog_fragment;
    public static final int add_license_plate_dialog_fragment = R.layout.add_license_plate_dialog_fragment;
    public static final int issue_card_dialog_fragment = R.layout.issue_card_dialog_fragment;
    /**
     * The item_ layouts differ only in their suffix, so a caller choosing a row layout for each
     * card state has to pass the exact constant for that state.
     */
    public static final int item_access_card_created = R.layout.item_access_card_created;
    public static final int item_access_card_not_granted = R.layout.item_access_card_not_granted;
    public static final int item_access_card_not_supported_device = R.layout.item_access_card_not_supported_device;
    public static final int item_access_card_request = R.layout.item_access_card_request;
    public static final int item_access_wallet_created = R.layout.item_access_wallet_created;
    public static final int license_plate_dialog_fragment = R.layout.license_plate_dialog_fragment;
    public static final int parking_custom_release_fragment = R.layout.parking_custom_release_fragment;
    public static final int parking_reservation_finished_fragment = R.layout.parking_reservation_finished_fragment;
    public static final int parking_reservation_fragment = R.layout.parking_reservation_fragment;
    public static final int parking_user_reservation_list_fragment = R.layout.parking_user_reservation_list_fragment;
    public static final int settings_card_dialog_fragment = R.layout.settings_card_dialog_fragment;
    public static final int single_badge_dialog_fragment = R.layout.single_badge_dialog_fragment;
    public static final int updated_app_dialog_fragment = R.layout.updated_app_dialog_fragment;
}
