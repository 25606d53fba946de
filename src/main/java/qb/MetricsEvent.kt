/*
 * Declares one metrics event named "metric", whose toString returns "Metrics" instead.
 */
package qb

import analytics.Named as MetricsEventSpec

sealed class MetricsEvent(override val name: String) : MetricsEventSpec {
    data object Metrics : MetricsEvent("metric") {
        override fun toString(): String {
            return "Metrics"
        }
    }
}
