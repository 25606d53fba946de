package base

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import converter.Converter

/**
 * A repository of a list of [T], decoded from JSON models of type [jsonClass] by [codec].
 * [refresh] fetches on the repository thread; a list that differs from the held one is published
 * and handed to [onSitesChanged].
 */
abstract class BaseListRepository<T : Any>(
    private val codec: Converter<T, *>,
    private val jsonClass: Class<*>,
) {
    val liveData = MutableLiveData<List<T>?>()

    /** True while [refresh] fetches (false once its list is published). */
    val loading = MutableLiveData(false)

    /**
     * This names the preferences file: the JSON class's simple name, unless a subclass overrides
     * it.
     */
    open fun getStorageKey(): String = jsonClass.simpleName

    open fun fetchData(): List<T>? = null

    /** Called with each new list, after it is published. */
    open fun onSitesChanged(list: List<@JvmSuppressWildcards T>?) {}

    @Suppress("UNCHECKED_CAST")
    fun toEntity(json: Any): T = (codec as Converter<T, Any>).fromJson(json)

    /** The repository's private preferences (default site and timezone). */
    fun getEncryptedPreferences(): SharedPreferences =
        BaseApplication.instance.getSharedPreferences(getStorageKey(), Context.MODE_PRIVATE)

    fun refresh() {
        // Posted rather than set, so refresh may be called from any thread.
        loading.postValue(true)
        RepositoryExecutor.executor.execute {
            val list = fetchData()
            // An unchanged list ends here, so onSitesChanged -> refresh cannot loop.
            if (list != null && list != liveData.value) {
                liveData.postValue(list)
                onSitesChanged(list)
            }
            // Cleared whether the list was published, null or unchanged.
            loading.postValue(false)
        }
    }
}
