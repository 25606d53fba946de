package reservation2

import com.mitanix.component_reservation.data.json.entity.ReservationProductJson

/** The product being reserved, as its screen loaded it (the additional info screen shows what it asks for). */
class ProductCategoryRepository {
    /**
     * Null until a screen sets it, so readers must handle there being no product.
     */
    var product: ReservationProductJson? = null
}
