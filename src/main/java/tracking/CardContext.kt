package tracking

import analytics.ActionContext

/** The kinds of content card a push notification is about, as analytics names them. */
enum class CardContext : ActionContext {
    News, ForumPost, Market, SpecialOffer, Event, Reservation, VirtualAccess, Invitation, Poll, LicensePlate, OpenMenu;

    /**
     * The constant's name is logged as written, e.g. ForumPost; renaming a constant changes the
     * logged value.
     */
    override fun contextName(): String = name
}
