/*
 * Closed set of eleven analytics UI actions; actionName returns the fixed string each object
 * passes to the constructor, so reports carry that string rather than the object's name.
 */
package app.analytics

import app.tracking.AnalyticsAction

internal sealed class UiEvent(private val eventName: String) : AnalyticsAction {

    override fun actionName(): String = eventName

    data object RefreshSwiped : UiEvent("RefreshSwiped")

    data object CallTap : UiEvent("CallTap")
    data object CardTap : UiEvent("CardTap")
    data object DetailView : UiEvent("DetailView")
    data object EmailTap : UiEvent("EmailTap")
    /**
     * Reported as "OpenOnLinkedin", with a lowercase i after the capital L.
     */
    data object OpenOnLinkedIn : UiEvent("OpenOnLinkedin")
    data object OpenWeb : UiEvent("OpenOnWeb")
    data object OpenFacebook : UiEvent("OpenOnFacebook")
    data object MoreTap : UiEvent("MoreTap")
    data object MoreLoad : UiEvent("MoreLoad")
    data object Dashboard : UiEvent("Dashboard")

}
