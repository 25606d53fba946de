package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.booking.BookingApi
import com.mitanix.component_booking.data.json.entity.AssetInstance

/**
 * The instances of one asset that are free in a time window; each load replaces the list.
 */
class InstanceListRepository(
    private val bookingApi: BookingApi,
    private val bookingAssetId: String,
) {

    /**
     * Null until the first reply, so observers can tell "not loaded" from an empty list.
     */
    private val instances = MutableLiveData<List<AssetInstance>?>(null)
    private val loading = MutableLiveData(false)
    private var filter: Triple<String?, String?, String?> = Triple(null, null, null)
    @Volatile
    private var requestCount = 0

    init {
        // Loads with no tag or time filter as soon as the repository exists.
        load(null, null, null)
    }

    fun instances(): LiveData<List<AssetInstance>?> = instances

    fun loading(): LiveData<Boolean> = loading

    fun load(tagIds: String?, from: String?, to: String?) {
        filter = Triple(tagIds, from, to)
        // Only the newest request may publish; replies to earlier loads are dropped.
        val request = ++requestCount
        val requestLoading = MutableLiveData(false)
        // Each request has its own loading flag, forwarded only while it is the newest.
        requestLoading.observeForever { if (request == requestCount) loading.value = it }
        bookingApi.getAssetInstanceList(bookingAssetId, tagIds, from, to).load(requestLoading) {
            if (request == requestCount) instances.postValue(it)
        }
    }

    /** Drops what an earlier screen left and loads the instances of the last window again. */
    fun clear() {
        // Observers see null before the reload's reply arrives.
        instances.postValue(null)
        load(filter.first, filter.second, filter.third)
    }
}
