/*
 * Keeps the signed-in user's licence plates in one LiveData, which parkingSpots also returns, and
 * reloads them on refresh. Loads run on a single daemon thread shared by every instance, so
 * overlapping refreshes queue rather than run at once. Results and the end of loading are posted
 * back with postValue.
 */
package access2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ParkingApi
import entity.LicensePlate
import network.ApiCallHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.SignedInUserRepository
import java.util.concurrent.Executors

/** The user's licence plates for the parking; null until they are loaded. */
class ParkingRepository : KoinComponent, widgetdata.WidgetRepository {
    private val parkingApi: ParkingApi by inject()
    private val signedInUserRepository: SignedInUserRepository by inject()

    val licensePlates = MutableLiveData<List<LicensePlate>?>()

    override val loading = MutableLiveData(false)

    fun parkingSpots(): LiveData<List<LicensePlate>?> = licensePlates

    /** Loads the signed-in user's plates off the main thread; a failed call keeps the old list. */
    override fun refresh() {
        // Without a signed-in user refresh returns before touching loading, so the flag stays
        // false.
        if (signedInUserRepository.liveData.value == null) return
        // Set with value, not postValue, so refresh has to be called on the main thread.
        loading.value = true
        executor.execute {
            // A missing data list posts null, and entries that are not objects are dropped.
            ApiCallHelper.execute(parkingApi.getLicensePlates()) { body ->
                licensePlates.postValue((body["data"] as List<*>?)?.filterIsInstance<Map<*, *>>()?.map {
                    LicensePlate(it["id"]?.toString(), it["license_plate"] as String?, it["default"] as Boolean?)
                })
            }
            // Runs after the call whether it succeeded or not.
            loading.postValue(false)
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "parking").apply { isDaemon = true } }
    }
}
