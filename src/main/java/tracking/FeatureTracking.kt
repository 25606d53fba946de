/*
 * Defines the string values that the forum, report and invitation use cases pass as analytics
 * parameters. Two FirebaseAnalytics extensions hand an event and its named parameters to logWith.
 * Each enum's toString returns its own value, not the constant's name.
 */
package tracking

import analytics.logWith

/*
 * Analytics parameters of the feature use cases (forum items, reports, invitations), logged under
 * their string forms.
 */

enum class Module(private val value: String) {
    Forum("forum"),
    /**
     * Forum and FORUM are separate constants, so == and when tell them apart. Both still give
     * "forum" as their string form.
     */
    FORUM("forum");

    /**
     * Overriding toString means, for example, that Module.Forum gives "forum" and not "Forum".
     */
    override fun toString() = value
}

enum class Stage(private val value: String) {
    Submit("submit");

    override fun toString() = value
}

enum class Origin(private val value: String) {
    App("app");

    override fun toString() = value
}

enum class ItemKind(private val value: String) {
    Market("market"),
    Post("post"),
    Unknown("unknown");

    override fun toString() = value
}

enum class Flow(private val value: String) {
    ITEM_LOAD("item_load");

    override fun toString() = value
}

enum class Screen(private val value: String) {
    FORUM_ITEM("forum_item");

    override fun toString() = value
}

/**
 * Source repeats ItemKind's three values, so a market item gives "market" whichever enum is
 * passed.
 */
enum class Source(private val value: String) {
    MARKET("market"),
    POST("post"),
    UNKNOWN("unknown");

    override fun toString() = value
}

enum class ReportAction(private val value: String) {
    NAME("create_report");

    override fun toString() = value
}

enum class ReportCategory(private val value: String) {
    NAME("report");

    override fun toString() = value
}

enum class ReportScreen(private val value: String) {
    /**
     * This has the same string as ReportAction.NAME, "create_report". The report screen and the
     * report action therefore log the same value under different parameters.
     */
    NAME("create_report");

    override fun toString() = value
}

enum class ReportSource(private val value: String) {
    NAME("report_form");

    override fun toString() = value
}

enum class AnalyticsAction(private val value: String) {
    Invite("invite");

    override fun toString() = value
}

enum class AnalyticsSource(private val value: String) {
    Invite("invite_form");

    override fun toString() = value
}

enum class AnalyticsStatus(private val value: String) {
    Invite("invite_sent");

    override fun toString() = value
}

/** Logs a forum or report event with the parameters given, each under its own name. */
fun com.google.firebase.analytics.FirebaseAnalytics.trackEvent(
    event: Any,
    action: Any? = null,
    category: Any? = null,
    name: Any? = null,
    subject: Any? = null,
    source: Any? = null,
    paramValue: Any? = null,
    feature: Any? = null,
    screen: Any? = null,
) = logWith(
    event, android.os.Bundle(), "action" to action, "category" to category, "name" to name,
    "subject" to subject, "source" to source, "value" to paramValue, "feature" to feature, "screen" to screen,
)

/** Logs an edit event: the item's id as the value, its category and target, the screen and action. */
fun com.google.firebase.analytics.FirebaseAnalytics.logEvent(
    event: Any,
    value: String?,
    category: Any?,
    target: Any? = null,
    screen: Any? = null,
    action: Any? = null,
) = logWith(
    event, android.os.Bundle(), "value" to value, "category" to category, "target" to target,
    "screen" to screen, "action" to action,
)
