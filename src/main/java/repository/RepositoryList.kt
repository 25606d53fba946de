package repository

import android.os.Handler
import android.os.Looper
import widgetdata.ListWidgetRepository

/**
 * A cached list of forum items (all, markets, posts): the dashboard's list of that kind. The use
 * cases call it from their worker thread; the list is refreshed from the main thread, as the
 * dashboard does.
 */
class RepositoryList(private val list: ListWidgetRepository<*>) {
    private val main = Handler(Looper.getMainLooper())

    fun refresh() {
        // This is posted, so refresh returns before the list refreshes. clear runs on the caller's
        // thread.
        main.post { list.refresh() }
    }

    fun clear() = list.clear()
}
