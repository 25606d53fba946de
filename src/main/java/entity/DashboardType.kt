package entity

/**
 * The dashboards the app shows; key is the server's dashboard key (GET dashboard/{key}, the
 * content blocks' "dashboard" field), analyticsValue the screen name sent with analytics.
 */
enum class DashboardType(val analyticsValue: String) {
    /**
     * The names are the server keys, so renaming a constant changes its key.
     */
    MAINBOARD("Mainboard"),
    AMENITIES("Amenities"),
    PROFILE("Profile"),
    ABOUT("About");

    /** The server's key of this dashboard: the constant's name. */
    val key: String get() = name

    /**
     * fromKey is case-sensitive, and a null key gives null.
     */
    companion object {
        /** The type whose key matches, or null for an unknown key. */
        @JvmStatic
        fun fromKey(key: String?): DashboardType? = entries.firstOrNull { it.key == key }
    }
}
