/*
 * Names gallery layout ids in camelCase, each copying the R.layout id of the matching snake_case
 * file. galleryDialog holds the same id as ResourceValues.galleryLayoutId.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ResourceLayouts {
    public static final int galleryDialog = R.layout.gallery_dialog;
    public static final int imageGalleryView = R.layout.image_gallery_view;
    public static final int imageItemLarge = R.layout.image_item_large;
    public static final int imageItemSmall = R.layout.image_item_small;
    public static final int uploadingImageItem = R.layout.uploading_image_item;
}
