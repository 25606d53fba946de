package tracking

import analytics.AnalyticsEvent

/** Events of a content card that arrives by push. */
enum class CardEventContext : AnalyticsEvent {
    /**
     * Received is the only event of a pushed content card.
     */
    Received;
}
