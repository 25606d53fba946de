/*
 * Builds the METRICS widget's entries from raw JSON maps, one MetricEntry per record.
 */
package metrics

import metricdata.MetricEntry
import status.StatusColor
import status.ValueType
import widgetdata.ListWidgetRepository

/** The building's metrics (the METRICS widget). */
class MetricsRepository : ListWidgetRepository<MetricEntry>("metrics", "metrics") {
    /**
     * The value is turned into text whatever its JSON type, so a number becomes its string;
     * value_type and color go through their of lookups.
     */
    override fun entry(json: Map<String, Any?>) =
        MetricEntry(json["id"].asLong(), json["title"] as String?, json["value"]?.toString(), json["description"] as String?,
            ValueType.of(json["value_type"] as String?), StatusColor.of(json["color"] as String?))
}
