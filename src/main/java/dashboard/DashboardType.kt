package dashboard

/** The dashboards the app shows: the main board (home tab), amenities, about and profile. */
enum class DashboardType {
    MAINBOARD,
    AMENITIES,
    ABOUT,
    PROFILE;
}
