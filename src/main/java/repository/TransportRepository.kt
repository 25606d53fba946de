package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.TransportApi
import com.mitanix.component_transport.data.json.entity.PublicTransportJson
import network.ApiCallHelper
import network.execute
import widgetdata.WidgetRepository
import java.util.concurrent.Executors

/**
 * The public transport widget's departures, loaded by [refresh]: the list (empty until loaded or
 * when the load failed), whether the last load failed, whether there are departures to show, and
 * whether a load runs. As the TRANSPORTS widget's repository (PublicTransportRepository), [items] is
 * the last list loaded (null until one is: the dashboard leaves the widget out).
 */
open class TransportRepository(private val api: TransportApi) : WidgetRepository {
    private val transports = MutableLiveData<List<PublicTransportJson>>(emptyList())
    private val error = MutableLiveData(false)
    private val data = MutableLiveData(false)
    override val loading = MutableLiveData(false)
    private val loaded = MutableLiveData<List<PublicTransportJson>?>()

    val items: LiveData<List<PublicTransportJson>?> get() = loaded

    fun getTransports(): LiveData<List<PublicTransportJson>> = transports

    fun getErrorState(): LiveData<Boolean> = error

    fun getDataState(): LiveData<Boolean> = data

    fun getStatusState(): LiveData<Boolean> = loading

    override fun refresh() {
        // Posted rather than set, so refresh may be called from any thread.
        loading.postValue(true)
        // One daemon thread is shared by all instances, so refreshes queue behind each other.
        executor.execute {
            ApiCallHelper.execute(
                call = api.getTransports(),
                onSuccess = { result -> publish(result.body?.transports.orEmpty(), false).also { loaded.postValue(it) } },
                onError = { publish(emptyList(), true) },
                onException = { publish(emptyList(), true) },
            )
            // Cleared whatever the outcome, after the results have been posted.
            loading.postValue(false)
        }
    }

    private fun publish(list: List<PublicTransportJson>, failed: Boolean): List<PublicTransportJson> {
        transports.postValue(list)
        // False for an empty successful load as well as for a failure.
        data.postValue(list.isNotEmpty())
        error.postValue(failed)
        return list
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "transports").apply { isDaemon = true } }
    }
}
