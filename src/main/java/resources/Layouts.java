/*
 * Gives the app's layout resource ids names in the resources package: each field copies the
 * R.layout id of the same name, so callers refer to layouts through this class. It is abstract and
 * holds only these constants.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Layouts {
    /**
     * Each field name matches its layout resource name exactly, so renaming a layout file means
     * renaming its field here too.
     */
    public static final int layout_access_card = R.layout.layout_access_card;
    public static final int layout_blinking_card = R.layout.layout_blinking_card;
    public static final int layout_card_details = R.layout.layout_card_details;
    public static final int layout_card_messages = R.layout.layout_card_messages;
    public static final int layout_card_overlay = R.layout.layout_card_overlay;
    public static final int layout_card_status = R.layout.layout_card_status;
    public static final int layout_disabled_card = R.layout.layout_disabled_card;
    public static final int layout_error_card = R.layout.layout_error_card;
    public static final int layout_message_card = R.layout.layout_message_card;
    public static final int layout_no_cards = R.layout.layout_no_cards;
    public static final int layout_slide_to_unlock = R.layout.layout_slide_to_unlock;
    public static final int layout_virtual_card_request = R.layout.layout_virtual_card_request;
}
