/*
 * Closed set of two analytics event groups; groupName returns each object's fixed constructor
 * string.
 */
package app.analytics

import app.tracking.AnalyticsEventGroup

internal sealed class ContentEvent(private val eventName: String) : AnalyticsEventGroup {

    override fun groupName(): String = eventName

    data object Content : ContentEvent("ContentEvents")
    data object Open : ContentEvent("ContentOpen")

}
