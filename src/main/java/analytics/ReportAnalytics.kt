package analytics

/** The app's features, as analytics names them. */
enum class AnalyticsFeature(private val value: String) {
    /**
     * Logged as "facility_report", not "report".
     */
    Report("facility_report");

    override fun toString() = value
}

/** The facility report form's events. */
enum class ReportEvents(private val value: String) {
    Start("report_start"),
    Cancel("report_cancel"),
    Next("report_next"),
    PhotoAdded("report_photo_added"),
    PhotoRemoved("report_photo_removed");

    override fun toString() = value
}

/** Values of the report events' parameter. */
enum class ReportParams(private val value: String) {
    Photo("photo");

    override fun toString() = value
}

/** Screens, by the names analytics logs them under. */
enum class ScreenKey(private val value: String) {
    CreateReport("create_report"),
    CreateReportSuccess("create_report_success");

    override fun toString() = value
}

/** A screen was shown. */
object ScreenViewEvent {
    /**
     * Logged as "screen_view", the same event name as AnalyticsEvent.SCREEN_VIEW.
     */
    override fun toString() = "screen_view"
}
