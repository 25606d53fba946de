package entity

/**
 * The dashboards the app shows; key is the server's dashboard key (GET dashboard/{key}, the
 * content blocks' "dashboard" field), analyticsValue the screen name sent with analytics.
 */
enum class DashboardType(val key: String, val analyticsValue: String) {
    MAINBOARD("mainboard", "Mainboard"),
    AMENITIES("amenities", "Amenities"),
    PROFILE("profile", "Profile"),
    ABOUT("about", "About");

    companion object {
        /** The type whose key matches, or null for an unknown key. */
        @JvmStatic
        fun fromKey(key: String?): DashboardType? = entries.firstOrNull { it.key == key }
    }
}
