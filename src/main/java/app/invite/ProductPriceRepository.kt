package app.invite

import widgetdata.ListWidgetRepository

/** The prices of the building's reservable products (a guest's parking among them), "<price> <currency>" by product id. */
class ProductPriceRepository : ListWidgetRepository<Pair<Long?, String>>("reservations/products", "products") {
    /**
     * trim drops the trailing space when there is no currency: price 12 with currency "EUR" gives
     * "12 EUR", and with none gives "12".
     */
    override fun entry(json: Map<String, Any?>) = json["id"].asLong() to "${json["price"].asLong()} ${json["currency"] ?: ""}".trim()
}
