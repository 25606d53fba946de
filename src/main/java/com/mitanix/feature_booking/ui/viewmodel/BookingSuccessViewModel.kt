/*
 * Backs the confirmation screen after a booking. The booking arrives through the constructor,
 * while details of its asset come from the repository as LiveData, whose loading state is
 * registered at construction.
 */
package com.mitanix.feature_booking.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import booking.BookingAssetDetailRepository
import bookingnavigation.BookingAssetUseCase
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.mitanix.component_booking.data.json.response.Booking

class BookingSuccessViewModel(
    private val bookingNavigator: BookingAssetUseCase,
    val booking: Booking,
    private val bookingAssetDetailRepository: BookingAssetDetailRepository,
) : ViewModel(),
    ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Exposed as given by the repository; refresh reloads it.
     */
    val assetDetails: LiveData<BookingAsset?> = bookingAssetDetailRepository.assetDetails()

    init {
        observeSources(
            bookingAssetDetailRepository.loadingState(),
        )
    }

    fun refresh() {
        bookingAssetDetailRepository.refresh()
    }

    fun openBookingsHome() {
        bookingNavigator.openBookingsHome()
    }

}
