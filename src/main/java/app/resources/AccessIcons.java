/*
 * Holds drawable resource ids under the names callers use, mixing upper-case, camel-case and
 * snake-case names; each constant carries the same int as its R.drawable field, and the name after
 * R.drawable is the drawable's file name in res/drawable.
 */
package app.resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class AccessIcons {
    /**
     * COLLAPSE and EXPAND point at two separate drawables, so a toggle that swaps them has to pick
     * each state's id itself.
     */
    public static final int COLLAPSE = R.drawable.collapse;
    public static final int EXPAND = R.drawable.expand;
    public static final int ICON_ACTION = R.drawable.icon_action;
    public static final int ICON_ACTION_START = R.drawable.icon_action_start;
    public static final int ICON_PHOTO = R.drawable.icon_photo;
    public static final int L = R.drawable.l;
    public static final int LATER = R.drawable.later;
    public static final int NAVIGATION = R.drawable.navigation;
    public static final int OPEN_SETTINGS = R.drawable.open_settings;
    public static final int accessByPinIcon = R.drawable.access_by_pin_icon;
    public static final int buildingLogo = R.drawable.building_logo;
    public static final int card = R.drawable.card;
    public static final int contactSupportIcon = R.drawable.contact_support_icon;
    public static final int icArrowDown = R.drawable.ic_arrow_down;
    public static final int icArrowUp = R.drawable.ic_arrow_up;
    public static final int icCalendar = R.drawable.ic_calendar;
    public static final int icCancel = R.drawable.ic_cancel;
    public static final int icCardActive = R.drawable.ic_card_active;
    public static final int icCardBlocked = R.drawable.ic_card_blocked;
    public static final int icCardError = R.drawable.ic_card_error;
    public static final int icConfirm = R.drawable.ic_confirm;
    public static final int icLastUpdated = R.drawable.ic_last_updated;
    public static final int icRevoke = R.drawable.ic_revoke;
    public static final int icWirelessError = R.drawable.ic_wireless_error;
    /**
     * ic_action_retry and ic_action_revoke point at their own drawables, apart from icRevoke,
     * which points at ic_revoke, so the two revoke names do not share an id.
     */
    public static final int ic_action_retry = R.drawable.ic_action_retry;
    public static final int ic_action_revoke = R.drawable.ic_action_revoke;
    public static final int ic_bluetooth_disabled = R.drawable.ic_bluetooth_disabled;
    /**
     * Holds the same id as icCardActive above, both being R.drawable.ic_card_active, so either
     * name shows the same image and the two compare equal.
     */
    public static final int ic_card_active = R.drawable.ic_card_active;
    public static final int ic_card_blink = R.drawable.ic_card_blink;
    public static final int ic_card_inactive = R.drawable.ic_card_inactive;
    public static final int ic_share = R.drawable.ic_share;
    public static final int icon = R.drawable.icon;
    public static final int issuingAnimation = R.drawable.issuing_animation;
    /**
     * Each logo constant names its own drawable, and none of them serves as a shared fallback, so
     * a logo with no constant here has no id to use.
     */
    public static final int logo_biostar = R.drawable.logo_biostar;
    public static final int logo_brivo = R.drawable.logo_brivo;
    public static final int logo_gallagher = R.drawable.logo_gallagher;
    public static final int logo_hid = R.drawable.logo_hid;
    public static final int logo_salto = R.drawable.logo_salto;
    public static final int logo_stid = R.drawable.logo_stid;
    public static final int newCard = R.drawable.new_card;
    public static final int notSupportedDeviceIcon = R.drawable.not_supported_device_icon;
    public static final int previousIcon = R.drawable.previous_icon;
    public static final int readyIcon = R.drawable.ready_icon;
    public static final int retryIssuingIcon = R.drawable.retry_issuing_icon;
    /**
     * userPhotoPlaceholder and userPlaceholder are two different drawables, user_photo_placeholder
     * and user_placeholder, not one id under two names.
     */
    public static final int userPhotoPlaceholder = R.drawable.user_photo_placeholder;
    public static final int userPlaceholder = R.drawable.user_placeholder;
    public static final int vehicle = R.drawable.vehicle;
}
