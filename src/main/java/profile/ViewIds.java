/*
 * Each field holds the same int as the R.id entry of the same name, so a caller reading ViewIds
 * gets exactly the id that findViewById would use. The values are copied once when the class is
 * initialised and are never reassigned.
 */
package profile;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class ViewIds {
    /**
     * Fields stay in alphabetical order by name, so a new id goes in its sorted place.
     */
    public static final int addressLayout = R.id.addressLayout;
    public static final int appBar = R.id.appBar;
    public static final int backIcon = R.id.backIcon;
    public static final int backImage = R.id.backImage;
    public static final int clearIcon = R.id.clearIcon;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int contentLayout = R.id.contentLayout;
    public static final int countryInput = R.id.countryInput;
    public static final int diagonalLayout = R.id.diagonalLayout;
    public static final int divider = R.id.divider;
    public static final int editIcon = R.id.editIcon;
    public static final int emailLayout = R.id.emailLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int genderInput = R.id.genderInput;
    public static final int headerImage = R.id.headerImage;
    public static final int infoCard = R.id.infoCard;
    /**
     * Each name matches its R.id name exactly, so renaming an id in the layouts means renaming it
     * here too, or this line stops compiling.
     */
    public static final int invitationList = R.id.invitationList;
    public static final int languageInput = R.id.languageInput;
    public static final int nameLayout = R.id.nameLayout;
    public static final int passwordLayout = R.id.passwordLayout;
    public static final int phoneLayout = R.id.phoneLayout;
    public static final int profileTitleText = R.id.profileTitleText;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollView = R.id.scrollView;
    /**
     * titleText and profileTitleText are two separate ids, and callers choose between them by
     * name.
     */
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    /**
     * The list ends here; a view without an entry must be looked up through R.id directly.
     */
    public static final int viewPager = R.id.viewPager;
}
