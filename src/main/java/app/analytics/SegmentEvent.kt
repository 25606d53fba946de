/*
 * Closed set of two analytics categories; categoryName returns each object's fixed lowercase
 * constructor string.
 */
package app.analytics

import app.tracking.AnalyticsCategory

internal sealed class SegmentEvent(private val eventName: String) : AnalyticsCategory {

    override fun categoryName(): String = eventName

    data object Neighbour : SegmentEvent("neighbour")
    data object Companies : SegmentEvent("companies")
    
}
