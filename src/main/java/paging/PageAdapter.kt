package paging

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** A view model whose screen lists [items] (null until loaded); [loadFailed]: the last load failed. */
interface ListSource {
    val items: LiveData<out List<Any>?>
    val loadFailed: LiveData<Boolean>

    fun refresh()
}

/** A list screen's [adapter]: the items of [listAdapter], under them a progress row while [loading]. */
class PageAdapter(val listAdapter: RecyclerView.Adapter<*>) {
    private val loadingRow = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // One progress row while loading and none otherwise, so its position is always 0.
        override fun getItemCount() = if (loading) 1 else 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    var loading = false
        set(value) {
            // Unchanged values return here, so the row is never inserted or removed twice, which
            // would leave RecyclerView's counts wrong.
            if (field == value) return
            field = value
            if (value) loadingRow.notifyItemInserted(0) else loadingRow.notifyItemRemoved(0)
        }

    /**
     * listAdapter comes first, which keeps the progress row below the items.
     */
    val adapter = ConcatAdapter(listAdapter, loadingRow)
}
