package com.mitanix.feature_reservation.ui.viewmodel

import additionalinfo.AdditionalInfoRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.work.DateTimeUtils
import availability.ProductAvailabilityRepository
import availability.ProductIdSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_reservation.data.json.entity.ReservationFrameJson
import com.mitanix.component_reservation.data.json.entity.ReservationJson
import markdown.MarkdownRenderer
import org.joda.time.DateTime
import org.joda.time.LocalDate
import reservation2.CreateReservation
import reservation2.ProductCategoryRepository
import reservationdata.ReservationItem
import reservationdetail.ReservationDetailRepository
import reservations.ReservationEditFlag as ReservationRepository

/**
 * A product's screen: its description and its time frames of one day. One frame picked reserves
 * it; a second one picked makes a range from the first to the second. [reserve] makes the
 * reservation, or changes the one being edited, unless the product asks for additional info:
 * then the additional info screen completes it.
 */
class ProductDetailViewModel(
    private val productId: Long,
    isEditing: Boolean,
    private val productCategoryRepository: ProductCategoryRepository,
    private val createReservation: CreateReservation,
    private val reservationRepository: ReservationRepository,
    private val additionalInfoRepository: AdditionalInfoRepository,
    private val productAvailabilityRepository: ProductAvailabilityRepository,
    private val productIdSource: ProductIdSource,
    private val reservationDetailRepository: ReservationDetailRepository,
    analytics: FirebaseAnalytics,
    private val markdownRenderer: MarkdownRenderer,
) : ViewModel() {

    val product = productIdSource.liveData
    val description: LiveData<CharSequence?> = product.map { it?.description?.let(markdownRenderer::render) }
    /**
     * The repository keeps the day that showDay writes, so the screen starts on the day shown
     * last.
     */
    val day = MutableLiveData(productAvailabilityRepository.day)
    val frames = productAvailabilityRepository.liveData
    /**
     * The picked frames in picking order, always 0 to 2 of them.
     */
    val selection = MutableLiveData<List<ReservationFrameJson>>(emptyList())
    val error = MutableLiveData<String?>()
    /** The reservation made or changed: its success screen opens. */
    val reserved = MutableLiveData<ReservationJson?>()
    /** True once the additional info screen is to complete the reservation. */
    val additionalInfoAsked = MutableLiveData(false)
    val editing = isEditing

    /**
     * The reservation being changed, from the detail repository. Null while making a new one or
     * before it loads.
     */
    private var edited: ReservationItem? = null
    /**
     * Only the first loaded reservation moves the screen to its day, taken in the local zone;
     * later updates keep the day the user chose.
     */
    private val editedObserver = Observer<ReservationItem?> { reservation ->
        if (edited == null && reservation?.from != null) showDay(DateTimeUtils.toLocalZone(DateTime.parse(reservation.from)).toLocalDate())
        edited = reservation
    }

    init {
        // observeForever because a view model has no lifecycle. onCleared removes the observer so
        // it does not outlive the view model.
        reservationDetailRepository.reservation.observeForever(editedObserver)
    }

    /**
     * Loads the product, the frames of the day, and the reservation being changed.
     */
    fun refresh() {
        productIdSource.refresh()
        productAvailabilityRepository.refresh()
        reservationDetailRepository.refresh()
    }

    /** Shows the frames of [date]; what was picked on another day is dropped. */
    fun showDay(date: LocalDate) {
        productAvailabilityRepository.day = date
        day.value = date
        selection.value = emptyList()
        productAvailabilityRepository.refresh()
    }

    fun selectable(frame: ReservationFrameJson) = productAvailabilityRepository.selectable(frame)

    /**
     * With exactly one frame picked, the new one is added to make a range; otherwise picking
     * starts over. Pick A gives [A], then B gives [A, B], then C gives [C].
     */
    fun select(frame: ReservationFrameJson) {
        val picked = selection.value.orEmpty()
        selection.value = if (picked.size == 1) picked + frame else listOf(frame)
    }

    /**
     * With nothing picked, start and end are empty strings. An id of 0 means a new reservation;
     * otherwise the one being changed, with its earlier text.
     */
    fun reserve() {
        val picked = selection.value.orEmpty()
        val input = CreateReservation.Input(picked.firstOrNull()?.dateStart.orEmpty(), picked.lastOrNull()?.dateEnd.orEmpty(),
            productId, edited?.id ?: 0L, edited?.additionalInfoText)
        // Does nothing before the product has loaded.
        val product = product.value ?: return
        // With nothing picked, the additional info step is skipped and createReservation gets the
        // empty times.
        if (product.additionalInfo != null && picked.isNotEmpty()) {
            // The product and input go through repositories, where AdditionalInfoViewModel reads
            // them when it is built.
            productCategoryRepository.product = product
            additionalInfoRepository.input = input
            additionalInfoAsked.value = true
            return
        }
        createReservation.execute(input) { result ->
            result.showOn(reserved, error, reservationRepository)
            // refused: the day's frames as they are now, nothing picked
            if (reserved.value == null) showDay(day.value!!)
        }
    }

    /**
     * Detaches the observer added in init.
     */
    override fun onCleared() {
        reservationDetailRepository.reservation.removeObserver(editedObserver)
    }
}
