package navigation

import app.config.BuildingConfig
import com.mitanix.swp.R

/** The deep links offered as launcher shortcuts, with their labels and icons. */
enum class DeepLinkType(
    private val path: String,
    val shortLabelRes: Int,
    val longLabelRes: Int,
    val iconRes: Int,
) {
    CREATE_FORUM_POST("createForumPost", R.string.shortcut_create_forum_post_short, R.string.shortcut_create_forum_post_long, R.drawable.ic_shortcut_forum_post),
    CREATE_FACILITY_REPORT("createFacilityReport", R.string.shortcut_create_report_short, R.string.shortcut_create_report_long, R.drawable.ic_shortcut_report),
    INVITE_GUEST("inviteGuest", R.string.shortcut_invite_guest_short, R.string.shortcut_invite_guest_long, R.drawable.ic_shortcut_invite_guest);

    /** The deep link, in the app's own scheme (BuildingConfig.appLink). */
    val url: String
        get() = "${BuildingConfig.appLink}://$path"
}
