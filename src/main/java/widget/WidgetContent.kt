package widget

/**
 * One item of a widget's body. contentId is the item's id where it has one (for impression
 * tracking and header taps). The kinds whose data comes from other areas' repositories join here
 * as those repositories are written.
 */
sealed class WidgetContent {
    /**
     * Null for every kind that does not override it. Kinds whose source id is nullable may still
     * give null after overriding.
     */
    open val contentId: Long? get() = null

    /** The LICENSE_PLATE card: no data, it offers to add a licence plate. */
    class LicensePlate : WidgetContent()

    /** The hint for a signed-in user whose account waits for manual verification. */
    class PendingUser : WidgetContent()

    /** The hint for a user who is not signed in: register, or send feedback. */
    class NotSignedUser : WidgetContent()

    /** The amenities dashboard's placeholder when the server sends no widget. */
    class AmenitiesEmpty : WidgetContent()

    /** The signed-in user's card (the PROFILE widget and the profile mainboard's header). */
    class Profile(val user: com.mitanix.baseapp.domain.entity.User) : WidgetContent() {
        override val contentId: Long get() = user.id
    }

    /** A canteen of the lunch-menu widget (its header tap opens that canteen). */
    class Lunch(val card: canteen.Card) : WidgetContent() {
        override val contentId: Long get() = card.id
    }

    /** One of the user's bookings (the BOOKINGS widget). */
    class BookingItem(val data: com.mitanix.component_booking.data.json.response.Booking) : WidgetContent()

    /** One bookable asset (the BOOKING_ASSETS widget). */
    class BookingAssetItem(val data: com.mitanix.component_booking.data.json.entity.BookingAsset) : WidgetContent()

    /** One content block of a CONTENT_BLOCK widget (the widget stands for the block's category). */
    class ContentBlock(val block: entity.ContentBlock) : WidgetContent() {
        override val contentId: Long get() = block.id
    }

    /** A community item of one kind (posts, news, market items, special offers): the post card's data. */
    abstract class PostItem(val entry: postdata.ContentEntry, type: post.PostType?) : WidgetContent() {
        /**
         * Built once, when the item is constructed; later reads return the same card. A null type
         * is passed on to PostCard.of as it is.
         */
        val data: post.PostCard = post.PostCard.of(entry, type)
        /**
         * Passed through from the entry, so it is null when the entry has no id.
         */
        override val contentId: Long? get() = entry.id
    }

    // The kinds DashboardViewModel2 builds from its widget repositories' entries.
    /** The ACCESS widget: the access cards to page through. */
    class AccessItems(val items: List<*>) : PagerContent(items), Count {
        /**
         * Counts the list as given, nulls included. It can differ from pages: for the list [a,
         * null, b], count is 3 and pages holds 2.
         */
        override val count: Int? get() = items.size
    }
    /** A widget body that tells how many entries it holds (the access cards' count). */
    interface Count {
        /**
         * Nullable, so a body can report that it has no count.
         */
        val count: Int?
    }
    /** A community item of the COMMUNITY widget. */
    class CommunityPost(entry: postdata.ContentEntry, val type: WidgetType, val kind: String?) : PostItem(entry, post.PostType.of(kind))
    /** The LUNCHMENU widget: the canteens with their menus. */
    class LunchMenus(val menus: List<*>) : PagerContent(menus)
    /** An upcoming event (EVENTS). */
    class Event(val event: com.mitanix.feature_event.domain.entity.Event) : WidgetContent() {
        override val contentId: Long get() = event.id
    }
    /** One of the user's reservations (RESERVATIONS_ACTIVE). */
    class ActiveReservation(val reservation: reservationdata.ReservationItem) : WidgetContent() {
        override val contentId: Long? get() = reservation.id
    }
    /** A company of the building (COMPANIES). */
    class CompanyItem(val company: com.mitanix.baseapp.domain.entity.Company) : WidgetContent()
    /** The POLLS widget's polls. */
    class Polls(val polls: List<*>) : PagedCarouselContent(polls)
    /** A reservable product (RESERVATION_PRODUCTS). */
    class ReservationProduct(val product: reservationdata.ReservationProductEntry) : WidgetContent() {
        override val contentId: Long? get() = product.id
    }
    /** A building metric (METRICS). */
    class Metric(val metric: metricdata.MetricEntry) : WidgetContent() {
        override val contentId: Long? get() = metric.id
    }
    /** The ONBOARDING widget's guides. */
    class Onboarding(val guides: List<*>) : PagerContent(guides)
    /** A departure (TRANSPORTS). */
    class PublicTransport(val departure: com.mitanix.component_transport.data.json.entity.PublicTransportJson) : WidgetContent() {
        override val contentId: Long get() = departure.id
    }
    /** A suggestion of WHAT_NOW. */
    class WhatNow(val entry: whatnowdata.WhatNowEntry) : WidgetContent() {
        /** The server's action name as the app's action (null for a name the app does not know). */
        val action: whatnow.WhatNowAction? get() = whatnow.WhatNowAction.entries.firstOrNull { it.name.equals(entry.action, ignoreCase = true) }
    }
    /** The company's parking spots: free and reserved (PARKING_COUNTS). */
    class ParkingCountsItem(val counts: entity.ParkingSpots) : WidgetContent()
    /** A parking reservation of the user (PARKING_USER_RESERVATIONS). */
    class ParkingReservationItem(val reservation: reservation3.ParkingReservation) : WidgetContent()
    /** A restaurant (RESTAURANTS). */
    class Restaurant(val restaurant: restaurantdata.RestaurantEntry) : WidgetContent() {
        override val contentId: Long? get() = restaurant.id
    }
    /** A building document (ABOUT_DOCUMENTS). */
    class Document(val document: aboutdata.DocumentEntry) : WidgetContent()
    /** The building's GALLERY. */
    class Gallery(val images: List<*>) : WidgetContent()
    /** A building contact (ABOUT_CONTACTS). */
    class Contact(val contact: aboutdata.ContactEntry) : WidgetContent()
    /** A place near the building (NEIGHBORHOOD_RETAILERS). */
    class Place(val place: aboutdata.PlaceEntry) : WidgetContent() {
        override val contentId: Long? get() = place.id
    }
    /** A guest invitation of the user (INVITATIONS). */
    class Invitation(val invitation: guest.GuestEntry) : WidgetContent() {
        override val contentId: Long? get() = invitation.id
    }
    /** The ABOUT_GUIDES widget's guides. */
    class Guides(val guides: List<*>) : PagerContent(guides)
    /** A news item (NEWS). */
    class News(entry: postdata.ContentEntry) : PostItem(entry, post.PostType.NEWS)
    /** A forum post (FORUM). */
    class ForumPost(entry: postdata.ContentEntry) : PostItem(entry, post.PostType.POST)
    /** A market item (MARKET). */
    class MarketPost(entry: postdata.ContentEntry) : PostItem(entry, post.PostType.MARKET)
    /** A special offer (SPECIAL_OFFERS). */
    class SpecialOffer(entry: postdata.ContentEntry) : PostItem(entry, post.PostType.SPECIAL_OFFER)
    /** The building's about page (ABOUT_BUILDINGS). */
    class AboutBuildings(val about: aboutdata.AboutInfo) : WidgetContent()
    /** The app's about page (ABOUT_APP). */
    class AboutApp(val about: aboutdata.AboutInfo) : WidgetContent()
    /** An access message (MESSAGE): a card with its text, style and actions. */
    class Message(val content: reservation3.AccessItem) : WidgetContent()

    /**
     * A pager widget's body: its pages. All pages stay laid out (the offscreen limit is the page
     * count), so the dots show when there is more than one page.
     */
    abstract class PagerContent(pages: List<*>) : WidgetContent() {
        /**
         * Null elements are dropped: [a, null, b] gives two pages. filterNotNull never returns
         * null, so pages is always set despite its nullable type.
         */
        val pages: List<Any>? = pages.filterNotNull()
        /**
         * Recomputed on each read, it equals the number of pages so that every page stays laid
         * out. Three pages give 3; an empty list gives 0.
         */
        val offscreenPageLimit: Int? get() = pages?.size
    }
    /** A body whose pages are counted (the carousel's page transform needs more than one). */
    interface PagedContent {
        /**
         * Null when the body cannot tell its number of pages.
         */
        val pageCount: Int?
    }
    /** A carousel's pages, with their count. */
    abstract class PagedCarouselContent(pages: List<*>) : PagerContent(pages), PagedContent {
        /**
         * Counts pages after the nulls are dropped: [a, null, b] gives 2.
         */
        override val pageCount: Int? get() = pages?.size
    }
}
