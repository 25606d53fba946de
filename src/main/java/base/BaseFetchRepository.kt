package base

import androidx.lifecycle.MutableLiveData
import converter.Converter

/** A repository of one fetched value of type [T], decoded by [codec]; [refresh] fetches on the repository thread. */
abstract class BaseFetchRepository<T : Any>(private val codec: Converter<T, *>) {
    private val data = MutableLiveData<T?>()

    open fun fetchData(): T? = null

    fun getLiveData(): MutableLiveData<T?> = data

    @Suppress("UNCHECKED_CAST")
    fun toEntity(json: Any): T = (codec as Converter<T, Any>).fromJson(json)

    fun refresh() {
        RepositoryExecutor.executor.execute { fetchData()?.let { data.postValue(it) } }
    }
}
