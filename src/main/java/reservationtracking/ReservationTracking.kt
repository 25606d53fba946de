package reservationtracking

/** Reservation lists opened from a dashboard: which list (favourites first), its type and the screen. */
enum class FavouriteEvent(val value: String) {
    Active("favourite_active"),
    /**
     * Inactive's value is "active", the same text as ReservationType.Active.
     */
    Inactive("active"),
    Products("products");

    /**
     * toString returns the value, so string templates print it.
     */
    override fun toString() = value
}

enum class ReservationType(val value: String) {
    Active("active"),
    Products("products");

    override fun toString() = value
}

enum class ReservationScreen(val value: String) {
    Dashboard("dashboard");

    override fun toString() = value
}
