/*
 * Declares one metrics-detail event named "Metrics_Detail", whose toString returns "MetricsDetail"
 * instead.
 */
package qb

import analytics.Named as MetricsDetailEventSpec

sealed class MetricsDetailEvent(override val name: String) : MetricsDetailEventSpec {
    data object MetricsDetail : MetricsDetailEvent("Metrics_Detail") {
        override fun toString(): String {
            return "MetricsDetail"
        }
    }
}
