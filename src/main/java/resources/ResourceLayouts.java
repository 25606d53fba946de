package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceLayouts {
    public static final int galleryDialog = R.layout.gallery_dialog;
}
