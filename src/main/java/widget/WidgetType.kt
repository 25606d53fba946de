package widget

import com.mitanix.swp.R

/**
 * The dashboard widget types. The order is fixed: DashboardViewModel2.filterVisibleWidgets gates
 * types by their ordinal (0 access setting; 1, 6, 14 access permission; 2 community; 4 polls;
 * 5, 9 reservations; 12 parking counts; 20 parking; 23 forum; 24, 25 market; 26 news;
 * 34 booking assets; 35 bookings).
 *
 * titleRes is the header text (null: no header unless the widget has a title), clickable makes the
 * header and the "more" button open the type's list, approval hides the widget until the user is
 * approved.
 */
enum class WidgetType(val titleRes: Int?, val clickable: Boolean, private val approval: Boolean) {
    /**
     * Add new types only at the end. Inserting or reordering shifts the ordinals that
     * filterVisibleWidgets gates by.
     */
    ACCESS(null, false, true),
    LICENSE_PLATE(null, false, true),
    COMMUNITY(R.string.widget_community, true, false),
    EVENTS(R.string.widget_events, true, false),
    POLLS(R.string.widget_polls, true, false),
    RESERVATIONS_ACTIVE(R.string.widget_reservations_active, true, true),
    MESSAGE(null, false, true),
    LUNCHMENU(R.string.widget_lunch_menu, true, false),
    COMPANIES(R.string.widget_companies, true, false),
    RESERVATION_PRODUCTS(R.string.widget_reservation_products, true, false),
    METRICS(R.string.widget_metrics, false, false),
    ONBOARDING(R.string.widget_onboarding, true, false),
    PARKING_COUNTS(R.string.widget_parking_counts, false, false),
    TRANSPORTS(R.string.widget_transports, false, false),
    INVITATIONS(R.string.widget_invitations, true, true),
    WHAT_NOW(R.string.widget_what_now, false, false),
    RESTAURANTS(R.string.widget_restaurants, true, false),
    ABOUT_DOCUMENTS(R.string.widget_documents, false, false),
    GALLERY(R.string.widget_gallery, false, false),
    ABOUT_CONTACTS(R.string.widget_contacts, false, false),
    PARKING_USER_RESERVATIONS(R.string.widget_parking_reservations, true, true),
    NEIGHBORHOOD_RETAILERS(R.string.widget_retailers, true, false),
    PROFILE(null, false, true),
    FORUM(R.string.widget_forum, true, false),
    MARKET(R.string.widget_market, true, false),
    SPECIAL_OFFERS(R.string.widget_special_offers, true, false),
    NEWS(R.string.widget_news, true, false),
    ABOUT_GUIDES(R.string.widget_guides, false, false),
    ABOUT_BUILDINGS(R.string.widget_about_buildings, false, false),
    ABOUT_APP(R.string.widget_about_app, false, false),
    PENDING_USER(null, false, false),
    NOT_SIGNED_USER(null, false, false),
    AMENITIES_EMPTY(null, false, false),
    CONTENT_BLOCK(null, true, false),
    BOOKING_ASSETS(R.string.widget_booking_assets, true, false),
    BOOKINGS(R.string.widget_bookings, true, true);

    /**
     * isHeaderClickable, isClickable and hasMore all read clickable, so one flag controls both
     * header taps and the more button.
     */
    val isHeaderClickable: Boolean get() = clickable

    /** Same as titleRes (the holders read it under this name too). */
    val titleResId: Int? get() = titleRes

    /** Same as clickable (the holders' name for it). */
    val isClickable: Boolean get() = clickable

    fun hasMore(): Boolean = clickable

    /**
     * True for ACCESS, LICENSE_PLATE, RESERVATIONS_ACTIVE, MESSAGE, INVITATIONS,
     * PARKING_USER_RESERVATIONS, PROFILE and BOOKINGS.
     */
    fun requiresApproval(): Boolean = approval

    /**
     * fromKey compares enum names ignoring case, so renaming a constant changes which server key
     * it accepts. A null key gives null.
     */
    companion object {
        /** The type named by the server's "type" string, or null for a type this app does not know. */
        @JvmStatic
        fun fromKey(key: String?): WidgetType? = entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
    }
}
