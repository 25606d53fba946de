package listing

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A ListAdapter whose bind and recycle hooks are open with an empty body, so subclasses call
 * super before their own work; submitList diffs the new list with itemCallback.
 */
abstract class WidgetListAdapter<VH : RecyclerView.ViewHolder, T : Any>(
    itemCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(itemCallback) {

    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
    }

    public override fun getItem(position: Int): T = super.getItem(position)
}
