package events

/** Analytics events of the main screen's chrome of the sign-in's code check of the report form and of the forum. */
enum class AnalyticsEvent(private val eventName: String) {
    FabMenuShown("fab_menu_shown"),
    Click("click"),
    Success("success"),
    Failure("failure"),
    Error("error"),
    VERIFY_CODE_INVALID("verify_code_invalid"),
    VERIFY_CODE_FAILED("verify_code_failed"),
    VERIFY_CODE_SUCCESS("verify_code_success"),
    ReportInvalidBuilding("report_invalid_building"),
    ReportSucceeded("report_succeeded"),
    ReportFailed("report_failed"),
    Validation("validation"),
    Saved("saved"),
    Failed("failed"),
    SubmitFailed("submit_failed"),
    Submitted("submitted"),
    PostFailed("post_failed"),
    ITEM_LOAD_SUCCESS("item_load_success"),
    ITEM_LOAD_ERROR("item_load_error"),
    MenuItemExpanded("menu_item_expanded");

    /**
     * toString gives the name sent to analytics, not the constant: VERIFY_CODE_FAILED gives
     * "verify_code_failed" and Click gives "click".
     */
    override fun toString(): String = eventName
}
