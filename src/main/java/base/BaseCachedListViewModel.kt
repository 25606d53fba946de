package base

import android.content.Context
import com.google.gson.Gson
import converter.Converter

/**
 * A list repository whose last loaded list is also kept in the app's cache preferences under
 * [getCacheKey] (its items in their JSON form, [jsonClass]), with the time of that list
 * ([getCacheTimer]).
 */
abstract class BaseCachedListViewModel<E : Any, J : Any>(
    private val converter: Converter<E, J>,
    private val jsonClass: Class<J>,
) : BaseViewModel<E, List<E>>(converter) {

    abstract fun getCacheKey(): String

    /**
     * One "cache" file serves all subclasses, so each subclass needs its own key.
     */
    private fun preferences() = BaseApplication.instance.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /** Stores [list] (null clears it) and publishes it. */
    fun saveToCache(list: List<E?>?) {
        // Null items are dropped before storing. A null list stores null, which removes the key.
        val json = list?.let { Gson().toJson(it.filterNotNull().map(converter::toJson)) }
        preferences().edit().putString(getCacheKey(), json).apply()
        // Posted, so this may be called off the main thread.
        liveData.postValue(list?.filterNotNull())
    }

    /** The stored list, null when none is. */
    fun cachedList(): List<E>? = preferences().getString(getCacheKey(), null)?.let { json ->
        Gson().fromJson<List<Any?>>(json, List::class.java).map { converter.fromJson(Gson().fromJson(Gson().toJson(it), jsonClass)) }
    }

    /**
     * The timer shares the list's key. Its time is stored under the key plus ".time".
     */
    fun getCacheTimer() = CacheTimer(getCacheKey())

    /** When the list under [key] was stored. */
    inner class CacheTimer(private val key: String) {
        fun markUpdated(time: Long) = preferences().edit().putLong("$key.time", time).apply()

        // 0 when the list was never stored.
        fun lastUpdated(): Long = preferences().getLong("$key.time", 0L)
    }
}
