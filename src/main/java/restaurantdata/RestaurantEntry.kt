package restaurantdata

/** A restaurant (or a canteen's lunch menu) of the RESTAURANTS and LUNCHMENU widgets. */
data class RestaurantEntry(val id: Long?, val name: String?, val description: String?, val menu: String?)
