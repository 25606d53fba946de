/*
 * Names styleable attribute arrays and their indexes from R.styleable. imageGallery and its two
 * indexes come from ImageGalleryView under shorter names.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Styleable arrays and attribute indexes under the names the callers use.
 */
public abstract class Styleables {
    public static final int[] unlockViewStyles = R.styleable.unlockViewStyles;
    /**
     * An index is a position within the array declared just before it. It is valid only on a
     * TypedArray obtained with that same array.
     */
    public static final int unlockViewStyles_isAccessEnabled = R.styleable.unlockViewStyles_isAccessEnabled;
    public static final int[] imageGallery = R.styleable.ImageGalleryView;
    public static final int imageGalleryAutoScroll = R.styleable.ImageGalleryView_imageGalleryAutoScroll;
    public static final int imageGalleryDotsBottomMargin = R.styleable.ImageGalleryView_imageGalleryDotsBottomMargin;
}
