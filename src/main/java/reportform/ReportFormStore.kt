package reportform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ReportApi
import com.mitanix.baseapp.data.json.entity.LocationJson
import com.mitanix.baseapp.domain.entity.Location
import network.ApiCallHelper
import network.execute
import java.util.concurrent.Executors

/**
 * The places a facility report can be about: the buildings, each with its locations (floors,
 * rooms), from the back end's report locations. A failed load leaves the list empty and the request
 * completed, so the form can offer a retry.
 */
class ReportFormStore(private val reportApi: ReportApi) {

    /**
     * Null until a load ends. After that it holds a list, which is empty when the load failed or
     * found nothing.
     */
    private val locations = MutableLiveData<List<Location>?>(null)
    private val loading = MutableLiveData(false)

    /** True once a load has ended, with or without a list. */
    val isCompleted = MutableLiveData(false)

    fun observeLocations(): LiveData<List<Location>?> = locations

    /** True while the locations load. */
    fun observeLocationsAll(): LiveData<Boolean> = loading

    /** Loads the locations when the form comes back on screen and no list came yet. */
    fun markFinished() {
        // An empty list counts as not loaded, so a failed load is tried again. Nothing happens
        // while a load runs.
        if (locations.value.isNullOrEmpty() && loading.value != true) retry()
    }

    /** Loads the locations again. */
    fun retry() {
        // These are set directly, so retry must be called on the main thread; the worker posts its
        // results.
        loading.value = true
        isCompleted.value = false
        // One shared daemon thread serves every store, so loads run one after another.
        executor.execute {
            ApiCallHelper.execute(
                call = reportApi.getLocations(),
                onSuccess = { result -> locations.postValue(result.body?.locations.orEmpty().map { it.toLocation() }) },
                onError = { locations.postValue(emptyList()) },
                onException = { locations.postValue(emptyList()) },
            )
            // Both flags are posted after execute returns, whatever the outcome was.
            loading.postValue(false)
            isCompleted.postValue(true)
        }
    }

    /**
     * A missing id becomes 0 and a missing name becomes empty. Children convert recursively, and
     * null children stay null.
     */
    private fun LocationJson.toLocation(): Location =
        Location(id ?: 0L, uuid, name.orEmpty(), type, children?.map { it.toLocation() })

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "report-locations").apply { isDaemon = true } }
    }
}
