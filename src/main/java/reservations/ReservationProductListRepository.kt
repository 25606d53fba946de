package reservations

import reservationdata.ReservationProductEntry
import widgetdata.ListWidgetRepository

/** The reservable products that the back end puts on the dashboard (the RESERVATION_PRODUCTS widget); [query] without the dashboard flag: all of them. */
open class ReservationProductListRepository(query: Map<String, String> = mapOf("dashboard" to "true")) :
    ListWidgetRepository<ReservationProductEntry>("reservations/products", "products", query) {
    /**
     * Absent keys give null. A name or description that is not a string throws ClassCastException.
     */
    override fun entry(json: Map<String, Any?>) =
        ReservationProductEntry(json["id"].asLong(), json["name"] as String?, json["description"] as String?)
}
