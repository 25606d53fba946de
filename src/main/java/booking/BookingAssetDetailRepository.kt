package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.booking.BookingApi
import com.mitanix.component_booking.data.json.entity.BookingAsset

/**
 * One bookable asset, loaded when the repository is made.
 */
class BookingAssetDetailRepository(
    private val bookingApi: BookingApi,
    private val bookingAssetId: String,
) {

    private val assetDetails = MutableLiveData<BookingAsset?>(null)
    private val loadingState = MutableLiveData(false)

    /**
     * Loads at once, so each repository made for an asset id starts its own request.
     */
    init {
        refresh()
    }

    fun assetDetails(): LiveData<BookingAsset?> = assetDetails

    fun loadingState(): LiveData<Boolean> = loadingState

    fun refresh() {
        bookingApi.getBookingAsset(bookingAssetId).load(loadingState) { assetDetails.postValue(it) }
    }

    /** Drops what an earlier screen left and loads the asset again. */
    fun clear() {
        // Null is posted before the request starts, so observers see no asset until the new one
        // arrives.
        assetDetails.postValue(null)
        refresh()
    }
}
