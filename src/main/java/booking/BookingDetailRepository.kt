package booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.booking.BookingApi
import com.mitanix.component_booking.data.json.response.Booking

/**
 * One booking by id. A blank id (a new booking rather than an edit) loads nothing and the booking
 * stays null.
 */
class BookingDetailRepository(
    private val bookingApi: BookingApi,
    private val bookingId: String,
) {

    private val booking = MutableLiveData<Booking?>(null)
    private val loadingState = MutableLiveData(false)

    init {
        refresh()
    }

    fun booking(): LiveData<Booking?> = booking

    fun bookingId(): String = bookingId

    fun loadingState(): LiveData<Boolean> = loadingState

    fun refresh() {
        // A blank id makes no request and leaves loading false.
        if (bookingId.isNotBlank()) {
            bookingApi.getBooking(bookingId).load(loadingState) { booking.postValue(it) }
        }
    }

    /** Drops what an earlier screen left and loads the booking again. */
    fun clear() {
        // For a blank id, clear only nulls the booking.
        booking.postValue(null)
        refresh()
    }
}
