package dashboard

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

/**
 * The adapter of a pager widget: its pages (the first PagerContent's pages), and the callbacks
 * that the holder runs when a page has been selected for a moment (keyed by page index).
 */
abstract class BaseWidgetPagerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), KoinComponent {

    /** The widget type's name, for analytics. */
    abstract val widgetName: String

    /**
     * The pages setter leaves these entries as they are, so they stay keyed to the indices of
     * earlier pages.
     */
    val callbacks: MutableMap<Int, () -> Unit> = mutableMapOf()

    /**
     * Null and empty both give zero pages; every assignment, even of the same list, redraws all
     * pages.
     */
    var pages: List<Any>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = pages?.size ?: 0

    /** The base binds nothing of its own; subclasses bind their page. */
    override fun onBindViewHolder(holder: VH, position: Int) = Unit
}
