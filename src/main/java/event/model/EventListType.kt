package event.model

/** The event lists: coming events, the ones the user registered for, and past ones. */
enum class EventListType {
    /**
     * The lowercased names are the filter sent; UPCOMING gives "upcoming".
     */
    UPCOMING,
    REGISTERED,
    PAST
}
