/*
 * Names view ids from R.id for callers, each field copying the id of the same name. It overlaps
 * ResourceIds, where dotsIndicator, imgPlaceholder and viewPager hold the same values.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ViewIds {
    /**
     * Several layouts may use one id. A lookup finds the view only under a root whose layout
     * declares that id.
     */
    public static final int dotsIndicator = R.id.dotsIndicator;
    public static final int imageViewPhoto = R.id.imageViewPhoto;
    public static final int imgMore = R.id.imgMore;
    public static final int imgPlaceholder = R.id.imgPlaceholder;
    public static final int imgUserPhoto = R.id.imgUserPhoto;
    public static final int layoutMyProfile = R.id.layoutMyProfile;
    public static final int layoutWidget = R.id.layoutWidget;
    /**
     * progress and progressPhoto are distinct ids, as are imageViewPhoto and imgUserPhoto. Each
     * must match the id in the layout that holds the view.
     */
    public static final int progress = R.id.progress;
    public static final int progressPhoto = R.id.progressPhoto;
    public static final int recyclerTransports = R.id.recyclerTransports;
    public static final int reservationTitle = R.id.reservationTitle;
    public static final int txtAvailableAsset = R.id.txtAvailableAsset;
    public static final int txtBadge = R.id.txtBadge;
    public static final int txtCompany = R.id.txtCompany;
    public static final int txtHeader = R.id.txtHeader;
    public static final int txtPagerTitle = R.id.txtPagerTitle;
    public static final int txtSubtitle = R.id.txtSubtitle;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtUserName = R.id.txtUserName;
    public static final int viewPager = R.id.viewPager;
}
