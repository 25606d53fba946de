package base

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import settingscache.DstTime

/**
 * A cached value of type [T]: held in a LiveData, kept as JSON in the preferences under
 * [getCacheKey] with the time it was fetched, and fetched again (on the repository thread) when
 * older than [getCacheDuration]. Until a value was ever fetched, [getDefaultValue] stands.
 */
abstract class Dst<T : Any>(private val clock: DstTime, private val valueClass: Class<T>) {

    private val gson = Gson()

    private val data: MutableLiveData<T?> by lazy {
        // The first read builds the LiveData from the cache, or from the default, and starts a
        // refresh.
        MutableLiveData<T?>(readCache() ?: getDefaultValue()).also { refresh() }
    }

    abstract fun getDefaultValue(): T

    abstract fun getCacheKey(): String

    abstract fun getCacheDuration(): Long

    /** Fetches the value from the back end (on the repository thread); null when that failed. */
    abstract fun fetch(): T?

    /** The value; reading it first starts a refresh. */
    val liveData: LiveData<T?>
        get() = data

    private val loading = MutableLiveData(false)

    /** The value, as the screens observe it; the same as [liveData]. */
    fun observeSettings(): LiveData<T?> = liveData

    /** True while a fetch runs. */
    fun loadingState(): LiveData<Boolean> = loading

    /** Maps a JSON value as read (maps, lists, values) onto [T]. */
    fun convert(json: Any?): T? = json?.let { gson.fromJson(gson.toJsonTree(it), valueClass) }

    /** Fetches again when the cached value is older than the cache duration. */
    fun refresh() {
        val fetchedAt = preferences().getLong(getCacheKey() + ".time", 0L)
        // Fetched at 1000 with a duration of 500: a refresh at 1400 returns, at 1500 it fetches. A
        // time of 0 means nothing stored.
        if (fetchedAt != 0L && clock.now() - fetchedAt < getCacheDuration()) return
        loading.postValue(true)
        RepositoryExecutor.executor.execute {
            val value = try {
                fetch()
            } finally {
                loading.postValue(false)
            } ?: return@execute
            // The value and its time go in one apply.
            preferences().edit()
                .putString(getCacheKey(), gson.toJson(value))
                .putLong(getCacheKey() + ".time", clock.now())
                .apply()
            data.postValue(value)
        }
    }

    private fun readCache(): T? =
        preferences().getString(getCacheKey(), null)?.let { runCatching { gson.fromJson(it, valueClass) }.getOrNull() }

    /**
     * Every Dst shares the file "cache", so cache keys must differ between subclasses.
     */
    private fun preferences() = BaseApplication.instance.getSharedPreferences("cache", Context.MODE_PRIVATE)
}
