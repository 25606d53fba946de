/*
 * Binds ContentBlock items into item_content_block rows, with the title and perex in two text
 * views. A tap builds a NavRequest from the block, its title and the row's current adapter
 * position. The diff treats equal ids as the same item and compares contents with equals.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.builders.BaseListAdapter
import app.ui.builders.NavRequest
import com.mitanix.swp.R
import entity.ContentBlock
import navigation.NavigationRequest

/** A category's content blocks, each by its title and lead text; a tapped block goes to [onItemClick] with its position. */
class ContentBlockAdapter(private val onItemClick: (NavigationRequest) -> Unit) :
    BaseListAdapter<ContentBlock, ContentBlockAdapter.ViewHolder>(DiffCallback) {

    /**
     * The two text views are looked up once per holder and reused on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtTitle)
        val perex: TextView = view.findViewById(R.id.txtSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_content_block, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val block = getItem(position)
        holder.title.text = block.title
        holder.perex.text = block.perex
        // The position is read when the tap happens, so a row that moved reports its current
        // place. During a removal it can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { onItemClick(NavRequest(block, block.title, holder.bindingAdapterPosition)) }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ContentBlock>() {
        override fun areItemsTheSame(oldItem: ContentBlock, newItem: ContentBlock) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ContentBlock, newItem: ContentBlock) = oldItem == newItem
    }
}
