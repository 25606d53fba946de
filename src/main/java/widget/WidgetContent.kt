package widget

/**
 * One item of a widget's body. contentId is the item's id where it has one (for impression
 * tracking and header taps). The kinds whose data comes from other areas' repositories join here
 * as those repositories are written.
 */
sealed class WidgetContent {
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
}
