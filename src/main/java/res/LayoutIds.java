package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class LayoutIds {
    public static final int itemAccessCardCreated = R.layout.item_access_card_created;
    public static final int itemAccessCardError = R.layout.item_access_card_error;
    public static final int itemAccessCardRequest = R.layout.item_access_card_request;
}
