package whatnow

/** What a "what now" widget item offers: invite a guest, report a facility issue, or navigate to the building. */
enum class WhatNowAction {
    INVITE,
    FACILITY_REPORT,
    NAVIGATION,
}
