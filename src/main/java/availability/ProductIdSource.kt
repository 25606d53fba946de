package availability

import base.BaseSingleViewModel
import com.mitanix.component_reservation.data.json.entity.ReservationProductJson
import network.ApiCallHelper
import reservation.ReservationApi

/** The reservable product [productId] (reservations/products/{id}), loaded at each refresh. */
class ProductIdSource(private val productId: Long, private val api: ReservationApi) : BaseSingleViewModel<ReservationProductJson>(null) {
    override fun load(): ReservationProductJson? {
        // Stays null unless execute runs its success block, so a failed request or an answer
        // without a product yields null from load.
        var product: ReservationProductJson? = null
        ApiCallHelper.execute(api.getReservationProduct(productId)) { product = it.product }
        return product
    }
}
