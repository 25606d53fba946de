/*
 * Backs the detail view of one booking. The repository's booking LiveData is shifted into its
 * site's time zone and exposed as a StateFlow that starts as null. Deleting a booking and opening
 * its asset both read the current booking and require it to be loaded. Progress sources from the
 * repository and the cancel use case are registered together at construction.
 */
package com.mitanix.feature_booking.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.BookingDetailRepository
import booking2.CancelBooking
import bookingnavigation.BookingAssetUseCase
import bookingresources.BookingMessages
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_booking.data.json.response.Booking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import org.joda.time.DateTimeZone
import repository.SiteRepository
import toast.Toaster
import app.work.DateTimeUtils

class BookingDetailViewModel(
    private val bookingNavigator: BookingAssetUseCase,
    private val bookingDetailRepository: BookingDetailRepository,
    private val deleteBookingUseCase: CancelBooking,
    private val sitesRepository: SiteRepository,
) : ViewModel(),
    ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The site list is read each time a booking arrives; a change to the sites alone doesn't
     * re-map the booking.
     */
    val bookingState = bookingDetailRepository.booking().map {
        adjustToSiteZone(it)
    }.asFlow().stateIn(viewModelScope, started = SharingStarted.Eagerly, null)

    init {
        observeSources(
            bookingDetailRepository.loadingState(),
            deleteBookingUseCase.inProgress(),
        )
    }

    fun deleteBooking() {
        val booking = bookingState.value!!
        deleteBookingUseCase.execute(
            CancelBooking.Input(booking.id),
        ) {
            when (it) {
                is CancelBooking.Result.Error -> {
                    // An error without a message shows no toast.
                    val errorMessage = it.exception.message
                    if (errorMessage != null) {
                        Toaster.show(errorMessage)
                    }
                }

                is CancelBooking.Result.Success -> {
                    Toaster.show(BookingMessages.deleteSucceeded)
                    bookingNavigator.navigateToBookings()
                }

                is CancelBooking.Result.ConnectionFailed -> {
                    Toaster.show(BookingMessages.connectionFailed)
                }
            }
        }
    }

    fun refresh() {
        bookingDetailRepository.refresh()
    }

    fun openBookingAsset() {
        val assetId = bookingState.value!!.bookingAsset!!.id
        bookingNavigator.openBookingAsset(assetId, bookingState.value!!.id)
    }

    // Shows the booking times in the time zone of the booked asset's site
    private fun adjustToSiteZone(booking: Booking?): Booking? {
        // Falls back to DateTimeUtils.defaultZone() when the site list is unset, no site matches
        // the asset's siteId, or the matching site has no timezone.
        val zone = sitesRepository.liveData.value?.find {
            it.id == booking?.bookingAsset?.siteId
        }?.timezone?.let { DateTimeZone.forID(it) } ?: DateTimeUtils.defaultZone()
        if (booking != null) {
            // withZone keeps the instant and changes only the display zone, so 10:00 UTC becomes
            // 12:00 in a UTC+2 zone; the fields are set on the same object passed in.
            booking.fromDate = booking.fromDate.withZone(zone)
        }
        if (booking != null) {
            booking.toDate = booking.toDate.withZone(zone)
        }
        return booking
    }

}
