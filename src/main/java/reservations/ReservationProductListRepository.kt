package reservations

import reservationdata.ReservationProductEntry
import widgetdata.ListWidgetRepository

/** The reservable products that the back end puts on the dashboard (the RESERVATION_PRODUCTS widget). */
class ReservationProductListRepository :
    ListWidgetRepository<ReservationProductEntry>("reservations/products", "products", mapOf("dashboard" to "true")) {
    override fun entry(json: Map<String, Any?>) =
        ReservationProductEntry(json["id"].asLong(), json["name"] as String?, json["description"] as String?)
}
