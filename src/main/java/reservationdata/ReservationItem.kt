package reservationdata

/** One of the user's reservations (the RESERVATIONS_ACTIVE widget). */
data class ReservationItem(
    val id: Long?,
    val productId: Long?,
    val productName: String?,
    val from: String?,
    val to: String?,
    val additionalInfoText: String? = null,
)
