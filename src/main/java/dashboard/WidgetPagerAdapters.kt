package dashboard

import about.GuideEntry
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.builders.NavRequest
import canteen.Card
import com.mitanix.swp.R
import entity.DashboardType
import polls.PollEntry
import restaurantdata.RestaurantEntry
import widget.WidgetContent
import widget.WidgetType

/**
 * The pages of a pager widget: each page shows a title and a text, and a tap on it goes to the
 * dashboard's listener. The outer view pool is for pages with a nested list (none here yet).
 */
internal abstract class WidgetPagerAdapter(
    protected val listener: DashboardAdapter.DashboardListener,
) : BaseWidgetPagerAdapter<WidgetPagerAdapter.PageHolder>() {

    /**
     * Inflated without attaching; RecyclerView adds the view itself.
     */
    class PageHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_widget_page, parent, false)
    ) {
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val text: TextView = itemView.findViewById(R.id.txtSubtitle)
    }

    /** The page's title and text. */
    protected abstract fun texts(page: Any): Pair<String?, String?>

    /**
     * Runs on tap with the bound page and its position at bind time.
     */
    protected abstract fun onPageClicked(page: Any, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(parent)

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Binding only happens while getItemCount is above 0, which needs pages to be non-null.
        val page = pages!![position]
        val (title, text) = texts(page)
        holder.title.text = title
        holder.text.text = text
        // Set again on every bind, as holders are recycled across pages.
        holder.itemView.setOnClickListener { onPageClicked(page, position) }
    }
}

/** The guides of ONBOARDING and ABOUT_GUIDES, a page each; a tap opens the guide. */
internal class WidgetAdapter2(
    widgetType: WidgetType,
    outerRecycledViewPool: RecyclerView.RecycledViewPool,
    listener: DashboardAdapter.DashboardListener,
) : WidgetPagerAdapter(listener) {
    override val widgetName = widgetType.name
    /**
     * Pages must be GuideEntry; any other type throws ClassCastException here.
     */
    override fun texts(page: Any) = (page as GuideEntry).title to page.text
    override fun onPageClicked(page: Any, position: Int) = listener.onGuideClicked(NavRequest(page, position = position))
}

/** The open polls of POLLS, a page each; a tap selects the poll. */
internal class CarouselPagerAdapter(
    lifecycleOwnerCallback: () -> LifecycleOwner,
    outerRecycledViewPool: RecyclerView.RecycledViewPool,
    listener: DashboardAdapter.DashboardListener,
) : WidgetPagerAdapter(listener) {
    override val widgetName = WidgetType.POLLS.name
    /**
     * A poll shows only its question; the text line stays empty.
     */
    override fun texts(page: Any) = (page as PollEntry).question to null
    override fun onPageClicked(page: Any, position: Int) = listener.onItemClicked(NavRequest(page, position = position))
}

/** The canteens with today's lunch menu (LUNCHMENU), a page each; a tap opens the canteen. */
internal class LunchMenuAdapter(
    dashboardType: DashboardType,
    lifecycleOwnerCallback: () -> LifecycleOwner,
    outerRecycledViewPool: RecyclerView.RecycledViewPool,
    listener: DashboardAdapter.DashboardListener,
) : WidgetPagerAdapter(listener) {
    override val widgetName = WidgetType.LUNCHMENU.name
    override fun texts(page: Any) = (page as RestaurantEntry).name to page.menu
    override fun onPageClicked(page: Any, position: Int) {
        // A missing id becomes 0 and a missing name an empty string in the Card.
        val canteen = page as RestaurantEntry
        listener.onCanteenClicked(NavRequest(WidgetContent.Lunch(Card(canteen.id ?: 0L, canteen.name.orEmpty())), position = position))
    }
}
