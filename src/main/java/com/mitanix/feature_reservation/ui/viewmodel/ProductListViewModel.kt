/*
 * Passes ProductStockRepository's items straight through as products, and refresh asks that
 * repository to load them again; the screen observes products before calling refresh.
 */
package com.mitanix.feature_reservation.ui.viewmodel

import androidx.lifecycle.ViewModel
import booking.ProductStockRepository
import com.google.firebase.analytics.FirebaseAnalytics
import repository.AppStateRepository
import repository.SignedInUserRepository
import reservations.ReservationEditFlag as ReservationRepository

/** The reservable products; a tapped one opens its screen. */
class ProductListViewModel(
    reservationRepository: ReservationRepository,
    private val productStockRepository: ProductStockRepository,
    appStateRepository: AppStateRepository,
    signedInUserRepository: SignedInUserRepository,
    analytics: FirebaseAnalytics,
) : ViewModel() {
    val products = productStockRepository.items

    fun refresh() = productStockRepository.refresh()
}
