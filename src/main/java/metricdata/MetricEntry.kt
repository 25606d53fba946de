package metricdata

/** One building metric of the METRICS widget. */
data class MetricEntry(val id: Long?, val title: String?, val value: String?)
