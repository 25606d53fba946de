package analytics

/** An analytics event; the logged event name is its toString(). */
interface AnalyticsEvent
