/*
 * Loads the user's reservations from users/me/reservations, the first 20 from offset 0, and turns
 * each JSON object into a ReservationItem.
 */
package reservations

import reservationdata.ReservationItem
import widgetdata.ListWidgetRepository

/** The signed-in user's reservations (the RESERVATIONS_ACTIVE widget, My reservations). */
class ReservationEditFlag : ListWidgetRepository<ReservationItem>("users/me/reservations", "reservations", mapOf("offset" to "0", "limit" to "20")), widgetdata.ConfigurableWidgetRepository {
    @Suppress("UNCHECKED_CAST")
    override fun entry(json: Map<String, Any?>): ReservationItem {
        // The product id comes from the nested product object when one is present, otherwise from
        // a top-level product_id. The name comes only from the nested object.
        val product = json["product"] as Map<String, Any?>?
        return ReservationItem(json["id"].asLong(), (product?.get("id") ?: json["product_id"]).asLong(),
            product?.get("name") as String?, json["date_start"] as String?, json["date_end"] as String?,
            json["additional_info_text"] as String?)
    }
}
