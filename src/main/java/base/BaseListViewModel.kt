package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import converter.Converter
import timber.log.Timber

/**
 * A repository of a paged list (of the items that [codec] converts). [refresh] loads the first page
 * again on the repository thread ([load]; the subclass reports each page it received with
 * [onLoaded], which moves [offset] past it, so [loadMore] asks from there) and publishes it in
 * [items]; [loadingState] is true meanwhile. A load that throws (no user signed in) keeps the list as it was.
 */
abstract class BaseListViewModel(codec: Converter<*, *>) {

    /** The loaded list; null until a page was loaded. */
    val items = MutableLiveData<List<Any?>?>()

    private val loading = MutableLiveData(false)

    /** How many items [items] holds (0 before a page was loaded): the count a widget's header shows. */
    val badgeCount = MutableLiveData(0)

    /** Never highlighted (a widget's repository). */
    val highlighted: LiveData<Boolean> = MutableLiveData(false)

    /** How many items the pages loaded so far held: where the next page starts. */
    var offset = 0
        private set

    /** Loads the first page (network calls run synchronously here); null when nothing was loaded. */
    abstract fun load(): List<Any?>?

    /** Loads the page that starts at [offset]; null when nothing was loaded. */
    abstract fun loadMore(): List<Any?>?

    /** How many items a page asks for. */
    abstract fun getPageSize(): Int?

    /** A page arrived ([success]) with [count] items: the next page starts after them. */
    protected fun onLoaded(success: Boolean, count: Int) {
        // A failed page leaves the offset where it was, so the next loadMore asks for the same
        // page again.
        if (success) offset += count
    }

    /** True while a page is being loaded. */
    fun loadingState(): LiveData<Boolean> = loading

    /** A next page is being loaded; set on the caller's thread so a second call meanwhile does nothing. */
    @Volatile
    private var pageLoading = false

    /** The last page held fewer items than a page (or failed): there is nothing more to load. */
    @Volatile
    private var complete = false

    /**
     * Loads the next page on the repository thread and appends it to [items] (the list scrolled to
     * its end); nothing while a page is loading, before the first page or after the last.
     */
    fun loadNextPage() {
        val loaded = items.value
        // A null list means the first page has not arrived, so there is nothing to append to.
        if (pageLoading || complete || loaded == null) return
        // Set before the task is queued, so a second call on this thread returns at the check
        // above.
        pageLoading = true
        // LiveData.setValue must run on the main thread, so loadNextPage must be called there.
        loading.value = true
        RepositoryExecutor.executor.execute {
            try {
                val page = loadMore()
                // A page of 7 with a page size of 10 ends paging. A null page size counts as 0, so
                // then only a null page ends it.
                complete = page == null || page.size < (getPageSize() ?: 0)
                // Appends to the list read at the call; the badge shows the combined size.
                if (!page.isNullOrEmpty()) (loaded + page).let { items.postValue(it); badgeCount.postValue(it.size) }
            } catch (e: RuntimeException) {
                Timber.w(e, "next page not loaded")
            } finally {
                pageLoading = false
                loading.postValue(false)
            }
        }
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        loading.postValue(true)
        RepositoryExecutor.executor.execute {
            try {
                // Reset before load, so onLoaded counts from the first page again.
                offset = 0
                complete = false
                load()?.let {
                    // The same end rule as for a next page: a short first page means nothing more
                    // to load.
                    complete = it.size < (getPageSize() ?: 0)
                    items.postValue(it)
                    badgeCount.postValue(it.size)
                }
            } catch (e: RuntimeException) {
                Timber.w(e, "list not loaded")
            } finally {
                loading.postValue(false)
            }
        }
    }
}
