/*
 * Backs a paged list of bookings. The repository's items become a StateFlow starting empty,
 * refresh and loadMore are forwarded to the repository, and a tapped booking opens its detail by
 * id.
 */
package com.mitanix.feature_booking.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import booking.BookingListViewModel2
import bookingnavigation.BookingAssetUseCase
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class BookingListViewModel(
    private val bookingListRepository: BookingListViewModel2,
    private val bookingNavigator: BookingAssetUseCase,
) : ViewModel(),
    ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Shared eagerly in viewModelScope, so a value is available before any collector appears.
     */
    val bookings = bookingListRepository
        .items.asFlow().stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            emptyList(),
        )

    init {
        observeSources(
            bookingListRepository.loadingState(),
        )
    }

    fun refresh() {
        bookingListRepository.refresh()
    }

    /** The list was scrolled to its end: the next page of bookings joins it. */
    fun loadMore() {
        bookingListRepository.loadNextPage()
    }

    fun openBookingDetail(bookingId: String) {
        // Unlike the asset list, no selected time is passed along, only the booking id.
        bookingNavigator.openBooking(
            bookingId
        )
    }

}
