package whatnow

/** What a "what now" widget item offers: invite a guest, report a facility issue, or navigate to the building. */
enum class WhatNowAction(val titleRes: Int?) {
    /**
     * Matched to the server's action name by enum name, ignoring case.
     */
    INVITE(com.mitanix.swp.R.string.what_now_invite),
    FACILITY_REPORT(com.mitanix.swp.R.string.what_now_report),
    // its label names the building (R.string.actionNavigation)
    NAVIGATION(null),
}
