package dashboardtracking

/** The dashboard's analytics event: an action taken on a dashboard (its "action" parameter says which). */
enum class DashboardEvent(val value: String) {
    Action("dashboard_action"),

    /** The profile card was tapped (ProfileMainboardFragment: action open, context profile). */
    OpenProfile("dashboard_open_profile");

    /**
     * Prints the name sent to analytics, e.g. "dashboard_action"; renaming the constant leaves it
     * unchanged.
     */
    override fun toString() = value
}

/** The "what now" widget's actions, as the dashboard's analytics reports them. */
enum class DashboardAction(val value: String) {
    Invite("invite"),
    FacilityReport("facility_report"),
    Navigation("navigation");

    override fun toString() = value
}
