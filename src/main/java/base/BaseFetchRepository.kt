package base

import androidx.lifecycle.MutableLiveData
import converter.Converter

/** A repository of one fetched value of type [T], decoded by [codec]; [refresh] fetches on the repository thread. */
abstract class BaseFetchRepository<T : Any>(private val codec: Converter<T, *>) {
    val liveData = MutableLiveData<T?>()

    open fun fetchData(): T? = null

    @Suppress("UNCHECKED_CAST")
    fun toEntity(json: Any): T = (codec as Converter<T, Any>).fromJson(json)

    fun refresh() {
        // A null fetch posts nothing, so the value held before stays.
        RepositoryExecutor.executor.execute { fetchData()?.let { liveData.postValue(it) } }
    }
}
