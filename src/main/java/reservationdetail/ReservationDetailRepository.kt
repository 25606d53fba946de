/*
 * Picks one reservation out of the shared reservation list.
 */
package reservationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import reservationdata.ReservationItem
import reservations.ReservationEditFlag

/** The user's reservation [reservationId] (0: none), from the user's reservations. */
class ReservationDetailRepository(private val reservationId: Long, private val reservations: ReservationEditFlag) {

    /**
     * Recomputed on each list change. It is null while the list is unloaded, or when no item has
     * the id (for example, id 0).
     */
    val reservation: LiveData<ReservationItem?> = reservations.items.map { list -> list?.firstOrNull { it.id == reservationId } }

    fun refresh() {
        // Ids of zero or below load nothing.
        if (reservationId > 0) reservations.refresh()
    }
}
