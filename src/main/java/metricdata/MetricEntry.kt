package metricdata

import status.StatusColor
import status.ValueType

/**
 * One building metric of the METRICS widget: its value, a line about it, how the value reads
 * ([valueType]) and, for a value with a state, the state's colour.
 */
data class MetricEntry(
    val id: Long?, val title: String?, val value: String?, val description: String? = null,
    val valueType: ValueType? = null, val color: StatusColor? = null,
)
