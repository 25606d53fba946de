package widgetdata

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import network.ApiCallHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.Executors

/**
 * A widget's list read from the back end: [refresh] asks [path] (with [query]) on a worker thread and
 * publishes the entries of the answer's [key] array, each made by [entry], in [items]; [loading] is
 * true meanwhile. When the back end cannot give the list, [items] keeps what it had (null at first:
 * the dashboard leaves the widget out).
 */
abstract class ListWidgetRepository<T>(
    private val path: String,
    private val key: String,
    private val query: Map<String, String> = emptyMap(),
) : WidgetRepository, KoinComponent {

    /**
     * Resolved through Koin at first use, not at construction.
     */
    private val api: WidgetListApi by inject()

    override val loading = MutableLiveData(false)

    /**
     * Null until the first successful read.
     */
    private val list = MutableLiveData<List<T>?>()

    val items: LiveData<List<T>?> get() = list

    /** How many entries [items] holds (0 until it is read): the header's count of a subclass that is a ConfigurableWidgetRepository. */
    val badgeCount = MutableLiveData(0)

    /** Never highlighted (for those subclasses). */
    val highlighted: LiveData<Boolean> = MutableLiveData(false)

    /** One entry of the list from its JSON object. */
    protected abstract fun entry(json: Map<String, Any?>): T

    /** The address asked at each refresh (a list of the signed-in user's own builds it from the user). */
    protected open fun path(): String = path

    /** May be asked from any thread (a use case refreshes the list from its worker). */
    override fun refresh() = refresh {}

    /** As [refresh]; [then] runs on the worker once the new list is published (not when the back end cannot give it). */
    fun refresh(then: () -> Unit) {
        // setValue works only on the main thread, so other threads post. On the main thread,
        // setting the value makes loading true at once.
        if (Looper.myLooper() == Looper.getMainLooper()) loading.value = true else loading.postValue(true)
        worker.execute {
            try {
                // then runs only when the list was read. The finally block turns loading false
                // even if load throws.
                if (load()) then()
            } finally {
                loading.postValue(false)
            }
        }
    }

    /** Reads the list now, on the calling (worker) thread: whether the back end gave it. */
    fun load(): Boolean {
        var read = false
        // read becomes true only if the callback ran before execute returned.
        ApiCallHelper.execute(api.getList(path(), query)) { answer ->
            @Suppress("UNCHECKED_CAST")
            (answer[key] as? List<Map<String, Any?>>)?.let { entries ->
                list.postValue(entries.map { entry(it) }.also { badgeCount.postValue(it.size) })
                // Set only when the key holds a list. A missing key or another type leaves the
                // previous list in place.
                read = true
            }
        }
        return read
    }

    /** Forgets the list (a forum item of it changed): null until the next [refresh]. */
    fun clear() = list.postValue(null)

    /**
     * asLong truncates: 2.9 gives 2. A non-number or null gives null.
     */
    companion object {
        // One daemon thread shared by every list repository: refreshes run one at a time, in the
        // order they were asked.
        private val worker = Executors.newSingleThreadExecutor { Thread(it, "widgets").apply { isDaemon = true } }

        /** A JSON number as a Long (Moshi reads numbers as Double). */
        fun Any?.asLong(): Long? = (this as? Number)?.toLong()
    }
}
