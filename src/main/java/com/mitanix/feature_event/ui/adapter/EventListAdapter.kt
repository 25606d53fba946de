/*
 * Shows each event as one plain TextView row built in code rather than from a layout; ListAdapter
 * diffs each submitted list, keyed by event id.
 */
package com.mitanix.feature_event.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.feature_event.domain.entity.Event

/**
 * The events of one list ([listName]): each row shows the title, the time and the place; a tap
 * hands the event to [onItemClick]. A row's transition name is "<listName>_<event id>".
 */
class EventListAdapter(private val listName: String, private val onItemClick: (Event) -> Unit) :
    ListAdapter<Event, EventListAdapter.EventHolder>(object : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        /**
         * Data class equality, so any changed field, registration included, rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }) {

    class EventHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventHolder(TextView(parent.context).apply {
        /**
         * 16 dp in pixels: at density 2.0 the sides get 32 px and the top and bottom 16 px.
         */
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        /**
         * Gives the row the list's full width.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = getItem(position)
        // An absent title, time or place is left out, and the rest go one per line.
        holder.text.text = listOfNotNull(event.title, event.getTime(holder.text.context), event.location).joinToString("\n")
        ViewCompat.setTransitionName(holder.text, "${listName}_${event.id}")
        holder.text.setOnClickListener { onItemClick(event) }
    }
}
