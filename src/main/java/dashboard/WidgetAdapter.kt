/*
 * Turns a widget's content list into RecyclerView rows. getItemViewType picks a view type from the
 * content's class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands each holder its single item and routes a tap to the DashboardListener
 * method for that class. Items wrap each content with the adapter's widget type, and setItems
 * replaces them all at once and rebinds every row. Kinds without a view type of their own fall
 * back to CardHolder, which derives a title and an optional subtitle from the content.
 */
package dashboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dashboard.holder.ActionLabelViewHolder
import app.dashboard.holder.ArticleViewHolder
import app.dashboard.holder.AssetViewHolder
import app.dashboard.holder.BaseWidgetViewHolder
import app.dashboard.holder.BookingViewHolder
import app.dashboard.holder.CompanyViewHolder
import app.dashboard.holder.ContactViewHolder
import app.dashboard.holder.DocumentViewHolder
import app.dashboard.holder.EventViewHolder
import app.dashboard.holder.PostViewHolder
import app.dashboard.holder.ProgressStateViewHolder
import app.dashboard.holder.StatusWidgetHolder
import app.ui.builders.NavRequest
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.swp.R
import entity.DashboardType
import util.ViewUtils
import widget.Widget
import widget.WidgetContent
import widget.WidgetType

/**
 * The nested list of one widget: a card per content item. The kinds with a holder of their own
 * (bookings, bookable assets, events, ...) show in it; every other kind shows as a card with its
 * title and subtitle. A tap on a card
 * reports the item (with its position) to the dashboard's listener.
 */
internal class WidgetAdapter(
    private val widget: Widget,
    private val dashboardType: DashboardType,
    private val onHeaderClickListener: (WidgetClickEvent) -> Unit,
    list: List<WidgetContent>,
    private val listener: DashboardAdapter.DashboardListener,
) : RecyclerView.Adapter<BaseWidgetViewHolder>() {

    /** One card: the widget's type and the item (its id is what impressions are tracked by). */
    class Item(val widgetType: WidgetType, val content: WidgetContent) {
        /**
         * Read from the content on each access, so it always matches the wrapped item, and it is
         * nullable as the content's own id is.
         */
        val contentId: Long? get() = content.contentId
    }

    /**
     * Every item carries the adapter's widget type; only setItems replaces the list, so outside
     * code can read it but cannot swap it.
     */
    var items: List<Item> = list.map { Item(widget.type, it) }
        private set

    /**
     * Rebuilds every wrapper and rebinds all rows at once, with no item animations; the click
     * listeners are rebound too, so the positions they captured match the new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<WidgetContent>) {
        items = list.map { Item(widget.type, it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type follows the content's class; Place and any class not listed here fall to CARD,
     * as does a WhatNow with no action.
     */
    override fun getItemViewType(position: Int): Int = when (val content = items[position].content) {
        is WidgetContent.BookingItem -> BOOKING
        is WidgetContent.BookingAssetItem -> ASSET
        is WidgetContent.Event -> EVENT
        is WidgetContent.ContentBlock -> ARTICLE
        is WidgetContent.PostItem -> POST
        is WidgetContent.CompanyItem -> COMPANY
        is WidgetContent.Contact -> CONTACT
        is WidgetContent.Document -> DOCUMENT
        is WidgetContent.Metric -> STATUS
        is WidgetContent.ParkingCountsItem -> OCCUPANCY
        // a suggestion the app knows shows its label; any other its title
        is WidgetContent.WhatNow -> if (content.action != null) ACTION else CARD
        else -> CARD
    }

    /**
     * Card, booking and asset holders share item_widget_card, and post and company holders share
     * item_post; their separate view types keep RecyclerView from recycling one holder class as
     * another.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWidgetViewHolder {
        fun inflate(layout: Int): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Any view type without a branch, CARD included, gets a CardHolder, so the ints returned
        // by getItemViewType and these branches must stay in step.
        return when (viewType) {
            BOOKING -> BookingViewHolder(inflate(R.layout.item_widget_card))
            ASSET -> AssetViewHolder(inflate(R.layout.item_widget_card))
            EVENT -> EventViewHolder(inflate(R.layout.item_event))
            ARTICLE -> ArticleViewHolder(inflate(R.layout.item_article))
            POST -> PostViewHolder(inflate(R.layout.item_post))
            COMPANY -> CompanyViewHolder(inflate(R.layout.item_post))
            // Only the contact and document holders receive the dashboard listener.
            CONTACT -> ContactViewHolder(inflate(R.layout.item_contacts), listener)
            DOCUMENT -> DocumentViewHolder(inflate(R.layout.item_documents), listener)
            STATUS -> StatusWidgetHolder(inflate(R.layout.item_status))
            OCCUPANCY -> ProgressStateViewHolder(inflate(R.layout.item_occupancy))
            ACTION -> ActionLabelViewHolder(inflate(R.layout.item_action_label))
            else -> CardHolder(inflate(R.layout.item_widget_card))
        }
    }

    override fun onBindViewHolder(holder: BaseWidgetViewHolder, position: Int) {
        val content = items[position].content
        // Each holder gets a one-item list, which is why CardHolder reads data.first().
        holder.bind(widget, listOf(content), onHeaderClickListener)
        // Set anew on each bind, replacing the recycled view's previous listener and capturing
        // this row's content and its bind-time position.
        holder.itemView.setOnClickListener {
            val request = NavRequest(item = content, position = position)
            // Document and contact taps go out only when a URL or phone number exists, and
            // otherwise nothing happens; classes not matched here, such as bookings or events, go
            // to onItemClicked.
            when (content) {
                is WidgetContent.ContentBlock -> listener.onLinkItemClicked(request)
                is WidgetContent.WhatNow -> listener.onWhatNowClicked(request)
                is WidgetContent.CompanyItem -> listener.onCompanyClicked(request)
                is WidgetContent.Place -> listener.onRetailerClicked(request)
                is WidgetContent.Document -> content.document.url?.let { listener.onDocumentClicked(it) }
                is WidgetContent.Contact -> content.contact.phone?.let { listener.onCallClicked(it) }
                is WidgetContent.News, is WidgetContent.ForumPost, is WidgetContent.MarketPost,
                is WidgetContent.SpecialOffer, is WidgetContent.CommunityPost -> listener.onContentClicked(request)
                else -> listener.onItemClicked(request)
            }
        }
    }

    /** A card of any other kind: its title and, where the kind has one, a subtitle. */
    private class CardHolder(item: View) : BaseWidgetViewHolder(item) {
        private val title: TextView = item.findViewById(R.id.txtTitle)
        private val subtitle: TextView = item.findViewById(R.id.txtSubtitle)

        override fun bind(widget: Widget, data: List<WidgetContent>, onHeaderClickListener: (WidgetClickEvent) -> Unit) {
            // Destructures the title and subtitle that texts chooses for the single bound item.
            val (text, detail) = texts(data.first())
            title.text = text
            subtitle.text = detail
            // A null or empty subtitle hides its view, so one-line kinds such as WhatNow or
            // PublicTransport show the title alone.
            ViewUtils.setVisible(subtitle, !detail.isNullOrEmpty())
        }

        /**
         * ParkingReservationItem joins the formatted start and end with a dash and leaves the part
         * after the dash empty when end is null; Invitation supplies both texts itself, and any
         * class not listed shows a blank title with no subtitle.
         */
        private fun texts(content: WidgetContent): Pair<String?, String?> = when (content) {
            is WidgetContent.Restaurant -> content.restaurant.name to content.restaurant.description
            is WidgetContent.ReservationProduct -> content.product.name to content.product.description
            is WidgetContent.ActiveReservation -> content.reservation.productName to reservations.reservationTime(content.reservation.from, content.reservation.to)
            is WidgetContent.ParkingReservationItem -> itemView.context.getString(R.string.parking_spot, content.reservation.spotNumber) to
                app.work.DateTimeUtils.run { "${formatDateTime(content.reservation.start)} - ${content.reservation.end?.let(::formatDateTime).orEmpty()}" }
            is WidgetContent.Place -> content.place.name to content.place.description
            is WidgetContent.WhatNow -> content.entry.title to null
            is WidgetContent.PublicTransport -> content.departure.name to null
            is WidgetContent.Invitation -> content.invitation.texts(itemView.context)
            else -> null to null
        }
    }

    /**
     * View type ids; each holder class needs its own value because RecyclerView pools holders by
     * view type.
     */
    private companion object {
        const val CARD = 0
        const val BOOKING = 1
        const val ASSET = 2
        const val EVENT = 3
        const val POST = 4
        const val COMPANY = 5
        const val CONTACT = 6
        const val DOCUMENT = 7
        const val STATUS = 8
        const val OCCUPANCY = 9
        const val ACTION = 10
        const val ARTICLE = 11
    }
}
