/*
 * Loads the canteen list on one background daemon thread and publishes it as cards, with a flag
 * that is true while a load runs.
 */
package canteen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CanteenApi
import network.ApiCallHelper
import java.util.concurrent.Executors

/** The building's canteens, loaded by [refresh]; a failed load keeps the last list. */
class CanteenRepository(private val api: CanteenApi) {
    private val canteens = MutableLiveData<List<Card>?>()
    private val loading = MutableLiveData(false)

    fun canteens(): LiveData<List<Card>?> = canteens

    fun loadingState(): LiveData<Boolean> = loading

    fun refresh() {
        // setValue must run on the main thread, so refresh must be called from it; the flag rises
        // before the work is queued.
        loading.value = true
        executor.execute {
            // A canteen without a name gets an empty name.
            ApiCallHelper.execute(api.getCanteens()) { json -> canteens.postValue(json.canteens.map { Card(it.id, it.name.orEmpty()) }) }
            loading.postValue(false)
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "canteens").apply { isDaemon = true } }
    }
}
