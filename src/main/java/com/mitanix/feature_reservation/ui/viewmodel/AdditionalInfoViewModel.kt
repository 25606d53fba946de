package com.mitanix.feature_reservation.ui.viewmodel

import additionalinfo.AdditionalInfoRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.component_reservation.data.json.entity.ReservationJson
import markdown.MarkdownRenderer
import reservation2.CreateReservation
import reservation2.ProductCategoryRepository
import reservationdetail.ReservationDetailRepository
import reservations.ReservationEditFlag as ReservationRepository

/** Completes the reservation picked on a product's screen with the text that the product asks for, and makes it. */
class AdditionalInfoViewModel(
    private val additionalInfoRepository: AdditionalInfoRepository,
    productCategoryRepository: ProductCategoryRepository,
    private val createReservation: CreateReservation,
    private val reservationRepository: ReservationRepository,
    reservationDetailRepository: ReservationDetailRepository,
    markdownRenderer: MarkdownRenderer,
) : ViewModel() {

    /** What the product asks for. */
    val prompt: CharSequence? = productCategoryRepository.product?.additionalInfo?.let(markdownRenderer::render)
    /** The text given before (a reservation being changed). */
    val text: String? = additionalInfoRepository.input?.additionalInfoText
    /**
     * Editing means the handed-over input carries a reservation id above 0. No input, or id 0,
     * means a new reservation.
     */
    val editing: Boolean = (additionalInfoRepository.input?.reservationId ?: 0L) > 0L
    val error = MutableLiveData<String?>()
    val reserved = MutableLiveData<ReservationJson?>()

    fun reserve(text: String) {
        // Does nothing without the input handed over from the product's screen.
        val input = additionalInfoRepository.input ?: return
        // The text is stored on the shared input itself, so it is still there if the reservation
        // is refused and tried again.
        input.additionalInfoText = text
        // showOn also reloads the user's reservations on success.
        createReservation.execute(input) { it.showOn(reserved, error, reservationRepository) }
    }
}
