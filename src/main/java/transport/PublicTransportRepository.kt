package transport

import com.mitanix.component_transport.data.json.entity.PublicTransportJson
import widgetdata.ListWidgetRepository

/** The next public-transport departures near the building (the TRANSPORTS widget). */
class PublicTransportRepository : ListWidgetRepository<PublicTransportJson>("transports", "transports") {
    override fun entry(json: Map<String, Any?>) = PublicTransportJson(json["id"].asLong() ?: 0, json["name"] as String? ?: "",
        json["type"] as String?, json["direction"] as String?, json["departure"] as String?, (json["delay"] as Number?)?.toInt())
}
