package booking

import reservations.ReservationProductListRepository

/** Every reservable product (the product list), not only the dashboard's. */
class ProductStockRepository : ReservationProductListRepository(emptyMap())
