package res;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class Layouts {
    /**
     * fragmentPrivacyPolicy is camel case, while the other two keep the layout file names.
     */
    public static final int fragmentPrivacyPolicy = R.layout.fragment_privacy_policy;
    public static final int fragment_profile = R.layout.fragment_profile;
    public static final int fragment_special_offer_permission = R.layout.fragment_special_offer_permission;
}
