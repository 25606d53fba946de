package dashboardparams

/** A contact tap on a dashboard widget, as the "action" parameter of a dashboard action. */
enum class ContactAction(val value: String) {
    Phone("phone"),
    Email("email"),
    Document("document"),
    Feedback("feedback");

    /**
     * The value is the wire text, so string templates and concatenation give e.g. "phone", not
     * "Phone".
     */
    override fun toString() = value
}

/** Where the dashboard action came from (the "context" parameter). */
enum class ExtrasContext(val value: String) {
    Submitted("submitted");

    override fun toString() = value
}

/** The screen class of a screen view that the dashboard reports. */
enum class ScreenClass(val value: String) {
    Gallery("gallery");

    override fun toString() = value
}
