package metrics

import metricdata.MetricEntry
import widgetdata.ListWidgetRepository

/** The building's metrics (the METRICS widget). */
class MetricsRepository : ListWidgetRepository<MetricEntry>("metrics", "metrics") {
    override fun entry(json: Map<String, Any?>) =
        MetricEntry(json["id"].asLong(), json["title"] as String?, json["value"]?.toString())
}
