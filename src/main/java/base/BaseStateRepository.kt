package base

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import converter.Converter

/**
 * A repository that holds one state value of type [T] in a LiveData. The value starts as
 * [getDefaultState]; [refresh] replaces it with what [fetchData] returns (on the repository thread),
 * unless that is null.
 */
abstract class BaseStateRepository<T : Any>(
    protected val converter: Converter<T, *>,
    protected val entityClass: Class<T>,
) {
    /** The state; starts as the default state. Its value is the last one set, even while a worker's post is on its way. */
    val liveData: MutableLiveData<T?> by lazy {
        // getValue returns the last value set or posted, so a read right after a worker's setState
        // sees the new state before the main thread delivers it.
        object : MutableLiveData<T?>(getDefaultState()) {
            /**
             * Volatile, so a worker's write is seen by a read on another thread.
             */
            @Volatile private var latest: T? = getDefaultState()
            override fun postValue(value: T?) { latest = value; super.postValue(value) }
            override fun setValue(value: T?) { latest = value; super.setValue(value) }
            override fun getValue(): T? = latest
        }
    }
    private var lastFetch = 0L
    /** Counts the clears, so that a fetch started before one does not bring the old state back. */
    @Volatile private var generation = 0

    open fun getStorageKey(): String = entityClass.simpleName

    open fun getDefaultState(): T? = null

    open fun fetchData(): T? = null

    /** How long a fetched value counts as fresh: refresh does not fetch again within it. */
    open fun getCacheDuration(): Long = 0L

    /** The repository's own preferences file, named by its storage key. */
    fun getPreferences(): SharedPreferences =
        BaseApplication.instance.getSharedPreferences(getStorageKey(), Context.MODE_PRIVATE)

    /** Sets the state; from a worker thread the value reaches the observers on the main thread. */
    fun setState(state: T) {
        // setValue only on the main thread; from elsewhere the value is posted.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) liveData.value = state
        else liveData.postValue(state)
    }

    /** Forgets the state (a signed-out user); observers get null. */
    fun clear() {
        lastFetch = 0L
        generation++
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) liveData.value = null
        else liveData.postValue(null)
    }

    fun refresh() {
        val now = System.currentTimeMillis()
        // With a 60000 ms duration, a refresh 30 s after the last fetch returns at once. A
        // lastFetch of 0 means no fetch yet.
        if (lastFetch != 0L && now - lastFetch < getCacheDuration()) return
        // Stamped before fetching, so a failed fetch still counts for the cache time.
        lastFetch = now
        val started = generation
        // If clear() ran meanwhile, generation differs and the result is dropped.
        RepositoryExecutor.executor.execute { fetchData()?.let { if (started == generation) setState(it) } }
    }

    /** Fetches again now, even within the cache time (a reload the user asks for). */
    fun reload() {
        lastFetch = 0L
        refresh()
    }
}
