package base

import androidx.lifecycle.MutableLiveData
import converter.Converter

/**
 * A repository of one loaded value of type [E] (read from its JSON form [J] by [converter]).
 * [refresh] runs [load] on the repository thread and publishes a non-null result in [liveData];
 * [getValue] is the value last loaded.
 */
abstract class BaseLiveData<E : Any, J : Any>(private val converter: Converter<E, J>) {

    val liveData = MutableLiveData<E?>()

    /** Loads the value (network calls run synchronously here); null when nothing was loaded. */
    open fun load(): E? = null

    /**
     * Read on the main thread, this does not yet see a post that is still on its way.
     */
    open fun getValue(): E? = liveData.value

    /** Decodes the JSON form; null when it cannot be decoded. */
    @Suppress("UNCHECKED_CAST")
    fun jsonToEntity(json: Any?): E? = json?.let { runCatching { converter.fromJson(it as J) }.getOrNull() }

    /** Encodes the value in its JSON form; null when it cannot be encoded. */
    @Suppress("UNCHECKED_CAST")
    fun entityToJson(entity: Any?): J? = entity?.let { runCatching { converter.toJson(it as E) }.getOrNull() }

    fun refresh() {
        // A null result keeps the value last loaded.
        RepositoryExecutor.executor.execute { load()?.let { liveData.postValue(it) } }
    }
}
