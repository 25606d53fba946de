/*
 * Closed set of two analytics screens; screenName returns the fixed string each object passes up.
 */
package app.analytics

import analytics.AnalyticsScreen

internal sealed class ScreenEvent(private val eventName: String) : AnalyticsScreen {

    override fun screenName(): String = eventName

    data object NeighboursList : ScreenEvent("Neighbours_NeighboursList")
    data object NeighboursDetail : ScreenEvent("Neighbours_NeighbourDetail")

}
