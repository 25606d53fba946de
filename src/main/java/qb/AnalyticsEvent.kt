/*
 * Analytics event names, where each object passes its logged name to the base class and gives its
 * own toString.
 */
package qb

import analytics.Named as AnalyticsEventSpec

sealed class AnalyticsEvent(override val name: String) : AnalyticsEventSpec {
    /**
     * toString returns "OpenWeb" while name stays "OpenOnWeb".
     */
    data object OpenOnWeb : AnalyticsEvent("OpenOnWeb") {
        override fun toString(): String {
            return "OpenWeb"
        }
    }
    data object CardTap : AnalyticsEvent("CardTap") {
        override fun toString(): String {
            return "CardTap"
        }
    }
}
