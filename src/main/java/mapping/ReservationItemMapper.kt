package mapping

import com.mitanix.component_reservation.data.json.entity.ReservationJson
import reservationdata.ReservationItem

/** A reservation of the back end as the screens show it. */
object ReservationItemMapper {
    fun map(json: ReservationJson): ReservationItem =
        ReservationItem(json.id, json.productId ?: json.product?.id, json.product?.name, json.dateStart, json.dateEnd)
}
