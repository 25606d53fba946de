package accessevents

/** Access actions reported to analytics, by their analytics name. */
enum class ActionType(val actionName: String) {
    /**
     * actionName is the string analytics records; changing it changes the reported action.
     */
    IssueCard("issue_card"),
    OpenDoor("open_door"),
    Bluetooth("bluetooth"),
    SeosError("seos_error"),
    ExpectingCard("expecting_card");
}
