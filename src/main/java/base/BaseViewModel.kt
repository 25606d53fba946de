package base

import androidx.lifecycle.MutableLiveData
import converter.Converter

/**
 * A repository of one loaded result of type [R] (a list or a single value) whose items of type
 * [E] are decoded from JSON by [codec]. [refresh] runs [fetchData] on the repository thread and
 * publishes a non-null result; subclasses override [fetchData] or [load] (the same step).
 */
abstract class BaseViewModel<E : Any, R : Any>(private val codec: Converter<E, *>?) : widgetdata.WidgetRepository {

    val liveData = MutableLiveData<R?>()

    /** True while [refresh] fetches (false once its result is published). */
    override val loading = MutableLiveData(false)

    /** Loads the result (network calls run synchronously here); null when nothing was loaded. */
    open fun fetchData(): R? = load()

    open fun load(): R? = null

    /** Decodes one JSON item; null when it cannot be decoded. */
    @Suppress("UNCHECKED_CAST")
    fun toEntityOrNull(json: Any?): E? =
        json?.let { runCatching { (codec as Converter<E, Any>?)?.fromJson(it) }.getOrNull() }

    /** The same as [toEntityOrNull]. */
    fun mapItem(json: Any?): E? = toEntityOrNull(json)

    override fun refresh() {
        loading.postValue(true)
        RepositoryExecutor.executor.execute {
            try {
                // A null result leaves the published value as it was.
                fetchData()?.let { liveData.postValue(it) }
            } finally {
                // In finally, so loading clears even when fetchData throws.
                loading.postValue(false)
            }
        }
    }
}
