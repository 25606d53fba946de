package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceValues {
    /**
     * Equal to ResourceLayouts.galleryDialog, under a second name.
     */
    public static final int galleryLayoutId = R.layout.gallery_dialog;
}
