/*
 * Four nested enums with one constant each. toString returns the lowercase analytics value, so a
 * constant turned into a string reports that value, not its Kotlin name.
 */
package app.analytics

/** Parameters of forum item events, logged under their class names. */
object AnalyticsParams {
    enum class Screen(private val value: String) {
        FORUM_ITEM("forum_item");

        override fun toString() = value
    }

    enum class Source(private val value: String) {
        SPECIAL_OFFER("special_offer");

        override fun toString() = value
    }

    enum class Action(private val value: String) {
        REDEEM("redeem");

        override fun toString() = value
    }

    enum class Location(private val value: String) {
        FORUM("forum");

        override fun toString() = value
    }
}
