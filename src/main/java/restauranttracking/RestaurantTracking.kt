package restauranttracking

/** Restaurants opened from a dashboard: action, category and screen. */
enum class RestaurantEvent(val value: String) {
    Open("open");

    /**
     * toString gives the logged value, so templates yield "open", not "Open".
     */
    override fun toString() = value
}

enum class RestaurantCategory(val value: String) {
    All("all");

    override fun toString() = value
}

enum class RestaurantScreen(val value: String) {
    Dashboard("dashboard");

    override fun toString() = value
}
