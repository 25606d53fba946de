package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.booking.BookingApi
import com.mitanix.component_booking.data.json.entity.BookingAsset

/**
 * The bookable assets, optionally only those available in a time window. The booking list and the
 * dashboard read the same list.
 */
class BookingAssetListRepository(
    private val bookingApi: BookingApi,
) : widgetdata.WidgetRepository {

    private val assets = MutableLiveData<List<BookingAsset>?>(null)
    private val loadingState = MutableLiveData(false)
    private var availableFrom: String? = null
    private var availableTo: String? = null

    init {
        // A Koin single, so this first load runs once and both readers share its list.
        refresh()
    }

    fun assets(): LiveData<List<BookingAsset>?> = assets

    fun getItems(): LiveData<List<BookingAsset>?> = assets

    /**
     * The cached assets; when none are loaded yet they are fetched at once, so this must run off
     * the main thread (the booking list calls it from its background load).
     */
    fun getBookingAssets(): List<BookingAsset>? =
        assets.value ?: bookingApi.getAssetList().execute().body()?.also { assets.postValue(it) }

    fun loadingState(): LiveData<Boolean> = loadingState

    /**
     * The same LiveData as loadingState().
     */
    override val loading: LiveData<Boolean> get() = loadingState

    override fun refresh() {
        bookingApi.getAssetList(availableFrom, availableTo).load(loadingState) { assets.postValue(it) }
    }

    /**
     * Sets the window (null leaves that end open) and loads again.
     */
    fun updateFilter(from: String?, to: String?) {
        // Both ends are replaced together; a null clears that end's earlier value.
        availableFrom = from
        availableTo = to
        refresh()
    }
}
