/*
 * Fills an image grid card with up to three preview images gathered from the widget's items, plus
 * a category icon picked by widget type. Images come from the first content entry, which must be
 * an Items list, and the field that holds them depends on the item kind.
 */
package app.dashboard.holder

import dashboard.WidgetClickEvent
import android.view.View
import android.widget.ImageView
import dashboard.R
import widget.Widget
import widget.WidgetContent
import imageloading.CardImageLoader
import widget.WidgetType

class ImageWidgetHolder(item: View) : BaseWidgetViewHolder(item) {

    /**
     * Each view is null-checked before use, so a layout without some of them still binds.
     */
    private val categoryIcon = item.findViewById<ImageView>(R.id.ivIcon)
    private val imageOne = item.findViewById<ImageView>(R.id.ivCard1)
    private val imageTwo = item.findViewById<ImageView>(R.id.ivCard2)
    private val imageThree = item.findViewById<ImageView>(R.id.ivCard3)


    override fun bind(
        widget: Widget,
        data: List<WidgetContent>,
        onHeaderClickListener: (WidgetClickEvent) -> Unit
    ) {
        val items = (data.first() as WidgetContent.Items<*>).items
        // The type of the first item decides how the whole list is read
        val images = (
            when (items.firstOrNull()) {
                is WidgetContent.ForumItem -> (items as List<WidgetContent.ForumItem>).mapNotNull { forumItem ->
                    forumItem.thread.post?.attachments?.mapNotNull { it.image }
                }
                is WidgetContent.EventItem -> (items as List<WidgetContent.EventItem>).mapNotNull { it.event.images }
                is WidgetContent.ReservationItem ->
                    (items as List<WidgetContent.ReservationItem>).mapNotNull { it.reservation.resource?.images }
                is WidgetContent.ReservationProductItem ->
                    (items as List<WidgetContent.ReservationProductItem>).mapNotNull { it.product.images }
                else -> emptyList()
            }.flatten()
        ).filterNotNull()

        // Per-item lists are flattened in item order and null images dropped, so with two items
        // holding 2 and 3 images the cards show the first item's two and the second item's first.
        // Positions past the end pass null.
        imageOne?.let { CardImageLoader.loadImage(it, images.getOrNull(0)) }
        imageTwo?.let { CardImageLoader.loadImage(it, images.getOrNull(1)) }
        imageThree?.let { CardImageLoader.loadImage(it, images.getOrNull(2)) }

        categoryIcon?.setImageResource(
            when (widget.type) {
                WidgetType.EVENTS -> R.drawable.ic_events_grid
                WidgetType.COMMUNITY -> R.drawable.ic_community_grid
                WidgetType.NEWS -> R.drawable.ic_news_grid
                WidgetType.MARKET -> R.drawable.ic_market_grid
                WidgetType.SPECIAL_OFFERS -> R.drawable.ic_special_offers_grid
                WidgetType.BOOKINGS, WidgetType.BOOKING_ASSETS,
                WidgetType.RESERVATIONS_ACTIVE, WidgetType.RESERVATION_PRODUCTS ->
                    R.drawable.ic_reservations_grid
                WidgetType.POLLS -> R.drawable.ic_polls_grid
                WidgetType.FORUM -> R.drawable.ic_forum_grid
                WidgetType.RESTAURANTS, WidgetType.LUNCHMENU -> R.drawable.ic_restaurant_grid
                WidgetType.NEIGHBORHOOD_RETAILERS, WidgetType.COMPANIES -> R.drawable.ic_neighborhood_grid
                WidgetType.PARKING_USER_RESERVATIONS,
                WidgetType.LICENSE_PLATE -> R.drawable.ic_parking_grid
                WidgetType.ONBOARDING, WidgetType.ABOUT_GUIDES -> R.drawable.ic_guide_grid
                WidgetType.INVITATIONS -> R.drawable.ic_invitations_grid
                else -> R.drawable.ic_basic_grid
            }
        )
    }
}
