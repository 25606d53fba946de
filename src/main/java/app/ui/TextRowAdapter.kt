/*
 * Shows each item as a TextView built in code: submit replaces the list and redraws every row;
 * each bind sets the row's text and, when onClick is given, its tap listener.
 */
package app.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A plain list: one text row per item ([text]), a tap handing the item to [onClick] when given. */
class TextRowAdapter<T>(
    private val text: (Context, T) -> CharSequence,
    private val onClick: ((T) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = emptyList<T>()

    fun submit(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = text(holder.itemView.context, item)
        // The listener is reset on each bind and captures that item, so a recycled row reports its
        // current item.
        onClick?.let { click -> holder.itemView.setOnClickListener { click(item) } }
    }
}
