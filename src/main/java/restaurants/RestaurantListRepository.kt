package restaurants

import restaurantdata.RestaurantEntry
import widgetdata.ListWidgetRepository

/** The restaurants near the building, or (with [lunchMenus]) the canteens with today's lunch menu. */
class RestaurantListRepository(lunchMenus: Boolean) :
    ListWidgetRepository<RestaurantEntry>("restaurants", "restaurants", if (lunchMenus) mapOf("lunch_menu" to "true") else emptyMap()) {
    /**
     * Text fields are cast with as String?. Null stays null, but a non-string value throws
     * ClassCastException.
     */
    override fun entry(json: Map<String, Any?>) =
        RestaurantEntry(json["id"].asLong(), json["name"] as String?, json["description"] as String?, json["menu"] as String?)
}
