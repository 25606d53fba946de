package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.booking.BookingApi
import com.mitanix.component_booking.data.json.entity.OccupancyRange

/**
 * The booked ranges of one instance of an asset between two times.
 */
class InstanceOccupancyListRepository(
    private val bookingApi: BookingApi,
    private val bookingAssetId: String,
) {

    /**
     * Null until a load with both window ends has replied.
     */
    private val occupancyRanges = MutableLiveData<List<OccupancyRange>?>(null)
    private val loading = MutableLiveData(false)
    @Volatile
    private var requestCount = 0

    fun occupancyRanges(): LiveData<List<OccupancyRange>?> = occupancyRanges

    fun loading(): LiveData<Boolean> = loading

    /**
     * The server needs both ends of the window, so without them nothing is asked.
     */
    fun load(instanceId: String, from: String?, to: String?) {
        if (from != null && to != null) {
            // A later call supersedes this one; its reply is then dropped.
            val request = ++requestCount
            // All requests share one loading flag.
            bookingApi.getOccupancyRanges(bookingAssetId, instanceId, from, to).load(loading) {
                if (request == requestCount) occupancyRanges.postValue(it)
            }
        }
    }
}
