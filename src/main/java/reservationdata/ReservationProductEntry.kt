package reservationdata

/** A reservable product shown on a dashboard (the RESERVATION_PRODUCTS widget). */
data class ReservationProductEntry(val id: Long?, val name: String?, val description: String?)
