/*
 * Builds each row in code as a single TextView with the icon at its start, so no layout file is
 * inflated. A tap first navigates through navigator.navigateTo with the item's destinationId, then
 * calls onItemClick. The diff keys items by destinationId, so two items with the same destination
 * count as one item when the list changes.
 */
package adapter

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ReservationDetailRepository

/**
 * The items of the FAB menu sheet. Tapping an item opens its destination through the activity's
 * navigator and then calls [onItemClick] (which hides the sheet).
 */
class MenuItemAdapter(
    private val activity: Activity,
    private val navigator: ReservationDetailRepository,
    private val onItemClick: () -> Unit,
) : ListAdapter<MenuItemAdapter.MenuItemItem, MenuItemAdapter.ViewHolder>(Diff) {

    /** One menu entry: its title, its icon and the graph destination it opens. */
    data class MenuItemItem(val title: String, val iconRes: Int, val destinationId: Int)

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * 16dp in pixels, truncated by toInt: at density 2.0 this is 32 px, and at 2.625 it is 42
         * px. It is used for both the row padding and the gap between icon and text.
         */
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val textView = TextView(activity).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.title
        // The relative start slot puts the icon on the right in right-to-left layouts; the zeros
        // leave the other three sides without a drawable.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        holder.textView.setOnClickListener {
            // Navigation runs before onItemClick, so the destination is opened while the sheet is
            // still shown.
            navigator.navigateTo(item.destinationId)
            onItemClick()
        }
    }

    private object Diff : DiffUtil.ItemCallback<MenuItemItem>() {
        override fun areItemsTheSame(oldItem: MenuItemItem, newItem: MenuItemItem) = oldItem.destinationId == newItem.destinationId
        override fun areContentsTheSame(oldItem: MenuItemItem, newItem: MenuItemItem) = oldItem == newItem
    }
}
